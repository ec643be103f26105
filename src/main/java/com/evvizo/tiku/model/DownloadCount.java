/*
 * Reply whose count field holds the current download count.
 */
package com.evvizo.tiku.model;

public class DownloadCount extends Result {
    public int count;
}
