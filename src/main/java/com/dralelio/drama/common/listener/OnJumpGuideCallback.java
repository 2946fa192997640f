package com.dralelio.drama.common.listener;

/**
 * The user left the new-user guide.
 */
public interface OnJumpGuideCallback {
    /**
     * Takes no arguments; the receiver only learns that the guide was left.
     */
    void onJumpGuide();
}
