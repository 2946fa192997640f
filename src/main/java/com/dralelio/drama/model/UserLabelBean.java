/*
 * Pairs a label text with an integer value. Both are public fields that the getters and setters
 * read and write directly, so labelVal stays 0 until it is set.
 */
package com.dralelio.drama.model;

public class UserLabelBean {
    public String labelText;
    public int labelVal;

    public String getLabelText() {
        return labelText;
    }

    public int getLabelVal() {
        return labelVal;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public void setLabelVal(int labelVal) {
        this.labelVal = labelVal;
    }
}
