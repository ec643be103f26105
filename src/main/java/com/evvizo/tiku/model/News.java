/*
 * One news item, Serializable so it can travel in a Bundle or an intent extra.
 */
package com.evvizo.tiku.model;

import java.io.Serializable;

public class News implements Serializable {
    public String id;
    public String title;
    public String url;
    public int comments;
}
