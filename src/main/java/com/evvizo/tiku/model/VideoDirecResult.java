/*
 * Reply listing VideoDirec entries, one for each video directory.
 */
package com.evvizo.tiku.model;

import java.util.List;

public class VideoDirecResult extends Result {
    public List<VideoDirec> data;
}
