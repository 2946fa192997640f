package com.dralelio.drama.common.event;

import com.dralelio.drama.common.annotation.FloatingUpdateType;

/**
 * Asks the main screen to show or close the floating player window of the audio track.
 */
public class FloatingWindowEvent {

    public int updateType;

    /**
     * The annotation limits callers to FloatingUpdateType values.
     */
    public FloatingWindowEvent(@FloatingUpdateType int updateType) {
        this.updateType = updateType;
    }

    public int getUpdateType() {
        return updateType;
    }
}
