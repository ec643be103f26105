/*
 * Update-check reply: versionCode and url, alongside the inherited code and msg.
 */
package com.evvizo.tiku.model;

public class CheckUpdate extends Result {
    public int versionCode;
    public String url;
}
