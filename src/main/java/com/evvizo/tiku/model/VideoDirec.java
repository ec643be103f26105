/*
 * Video directory id and name, Serializable so it can travel as the "videoDirec" extra.
 */
package com.evvizo.tiku.model;

import java.io.Serializable;

public class VideoDirec implements Serializable {
    public String id;
    public String name;
}
