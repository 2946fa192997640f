package com.dralelio.drama.adapter.segment;

/**
 * Defines no behaviour; any listener passed in is ignored.
 */
public class SelectionSegment {
    public interface OnItemSelectListener {

    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {

    }
}
