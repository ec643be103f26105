/*
 * One video entry, Serializable so it can return to the caller as the "videoListInfo" extra.
 */
package com.evvizo.tiku.model;

import java.io.Serializable;

public class VideoListInfo implements Serializable {
    public String id;
    public String name;
    public String fileName;
}
