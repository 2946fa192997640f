/*
 * Holds a single episode id, readable through the public field or the getter and setter pair.
 */
package com.dralelio.drama.model;

public class UnlockReportBean {
    public int episodeId;

    public int getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }
}
