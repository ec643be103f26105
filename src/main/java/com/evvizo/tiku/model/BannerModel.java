/*
 * Banner entry, Serializable so it can be placed in Bundles and intent extras.
 */
package com.evvizo.tiku.model;

import java.io.Serializable;

public class BannerModel implements Serializable {
    public String title;
    public String image;
    public String url;
}
