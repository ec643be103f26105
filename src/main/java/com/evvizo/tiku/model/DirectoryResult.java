/*
 * Directory listing reply, where each Directory entry has an id and a name.
 */
package com.evvizo.tiku.model;

import java.util.List;

public class DirectoryResult extends Result {
    public List<Directory> data;

    public static class Directory {
        public String id;
        public String name;
    }
}
