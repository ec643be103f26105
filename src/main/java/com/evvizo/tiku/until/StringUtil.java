/*
 * Returns the text after the last '/'. With no slash, lastIndexOf gives -1, so substring(0)
 * returns the whole path.
 */
package com.evvizo.tiku.until;

public class StringUtil {

    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
