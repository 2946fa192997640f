/*
 * Receives playback state, play-when-ready, video size and error events from a PlayHelper; only
 * onIdle has an empty default.
 */
package com.dralelio.player.refactor.helper;

public interface PlayVideoStatusListener {
    default void onIdle() {
    }

    void onBuffering();

    void onReady();

    void onEnded();

    void changePlayWhenReady(boolean isPlay);

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onError();
}
