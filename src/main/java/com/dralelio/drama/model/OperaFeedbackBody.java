/*
 * Holds feedback text plus the title and id of the opera it concerns, all set once by the
 * constructor.
 */
package com.dralelio.drama.model;

public class OperaFeedbackBody {
    public String content;
    public String operaTitle;
    public Integer operaId;

    public OperaFeedbackBody(String content, String operaTitle, Integer operaId) {
        this.content = content;
        this.operaTitle = operaTitle;
        this.operaId = operaId;
    }
}
