package com.dralelio.drama.model;

/**
 * The list position an unlock or a step refers to.
 */
public class PositionBean {
    public int position;

    /**
     * Wraps the int position so it can travel as one object.
     */
    public PositionBean(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
