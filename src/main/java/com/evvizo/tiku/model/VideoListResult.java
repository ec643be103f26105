/*
 * Reply holding one requested page of VideoListInfo entries in data.
 */
package com.evvizo.tiku.model;

import java.util.List;

public class VideoListResult extends Result {
    public List<VideoListInfo> data;
}
