/*
 * Reply listing QuestionResult.Question entries, the same element type as SubjResult.
 */
package com.evvizo.tiku.model;

import java.util.List;

public class TopCollectResult extends Result {
    public List<QuestionResult.Question> data;
}
