/*
 * Reply holding one requested page of News items.
 */
package com.evvizo.tiku.model;

import java.util.List;

public class NewsResult extends Result {
    public List<News> data;
}
