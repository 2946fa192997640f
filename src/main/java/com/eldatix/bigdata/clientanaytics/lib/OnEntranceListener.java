package com.eldatix.bigdata.clientanaytics.lib;

/**
 * Wraps each entrance report: onStart before it is handed on, onEnd after.
 */
public interface OnEntranceListener {
    void onStart();

    /**
     * Comes after the report is handed on, following onStart.
     */
    void onEnd();
}
