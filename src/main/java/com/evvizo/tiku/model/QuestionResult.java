/*
 * Question reply. Its nested Question type is also reused by the SubjResult and TopCollectResult
 * lists.
 */
package com.evvizo.tiku.model;

import java.util.List;

public class QuestionResult extends Result {
    public List<Question> data;

    public static class Question {
        public String id;
        public String title;
        public String answer;
    }
}
