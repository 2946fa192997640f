package com.dralelio.drama.common.event;

/**
 * Asks the main screen to show (1) or close (2) the floating player window of the audio track.
 */
public class FloatingWindowEvent {

    public int isShowWindow;

    public FloatingWindowEvent(int isShowWindow) {
        this.isShowWindow = isShowWindow;
    }

    public int getIsShowWindow() {
        return isShowWindow;
    }
}
