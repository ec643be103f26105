/*
 * Reply carrying a list of VideoListInfo entries, the same shape as VideoListResult.
 */
package com.evvizo.tiku.model;

import java.util.List;

public class MedioResult extends Result {
    public List<VideoListInfo> data;
}
