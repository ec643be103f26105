/*
 * Reply carrying a list of QuestionResult.Question entries in data.
 */
package com.evvizo.tiku.model;

import java.util.List;

public class SubjResult extends Result {
    public List<QuestionResult.Question> data;
}
