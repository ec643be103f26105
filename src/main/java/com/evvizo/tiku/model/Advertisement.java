/*
 * Response carrying the banner list, each entry with a title, image and url.
 */
package com.evvizo.tiku.model;

import java.util.List;

public class Advertisement extends Result {
    public List<BannerModel> data;
}
