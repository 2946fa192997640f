/*
 * Pairs a playback tempo with a chosen flag; the constructor sets both, the setters change either
 * later, and tempo has no range check.
 */
package com.dralelio.ximalaya.bean;

public class TrackPlayTempoBean {

    public float tempo;

    public boolean isChoose;

    public TrackPlayTempoBean(float tempo, boolean isChoose) {
        this.tempo = tempo;
        this.isChoose = isChoose;
    }

    public float getTempo() {
        return tempo;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setTempo(float tempo) {
        this.tempo = tempo;
    }
}
