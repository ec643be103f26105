/*
 * Reply carrying a single url field beside the inherited code and msg.
 */
package com.evvizo.tiku.model;

public class VedioResult extends Result {
    public String url;
}
