/*
 * Reply listing Tweet posts. Each post carries its text, author, pics list, and counts of comments
 * and attitudes.
 */
package com.evvizo.tiku.model;

import java.util.List;

public class WeiBoResult extends Result {
    public List<Tweet> data;

    public static class Tweet {
        public String id;
        public String text;
        public String author;
        public List<String> pics;
        public int comments;
        public int attitudes;
    }
}
