/*
 * Plain holder pairing a title string with a hasShow flag and an OperaHistory value. It has no
 * parcel code, and its constructor sets all three fields, which stay public and can also be
 * changed through the setters.
 */
package com.dralelio.drama.model;

public class OperaHistoryByTitle {
    public String title;
    public boolean hasShow;
    public OperaHistory operaHistory;

    public OperaHistoryByTitle(String title, boolean hasShow, OperaHistory operaHistory) {
        this.title = title;
        this.hasShow = hasShow;
        this.operaHistory = operaHistory;
    }

    public OperaHistory getOperaHistory() {
        return operaHistory;
    }

    public void setOperaHistory(OperaHistory operaHistory) {
        this.operaHistory = operaHistory;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHasShow() {
        return hasShow;
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }
}
