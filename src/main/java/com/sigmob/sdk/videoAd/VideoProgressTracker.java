/*
 * Polls a VideoAdPlayer on each doWork call and turns its position into progress updates,
 * completion dispatch, quartile tracking and a finished flag. The constructor registers five
 * playback markers in the shared VideoAdConfig, which keeps them sorted and later reports the ones
 * that are due. doWork fires each due event once and then marks it tracked.
 */
package com.sigmob.sdk.videoAd;

import android.os.Handler;

import com.sigmob.sdk.base.common.AdEvent;
import com.sigmob.sdk.base.common.TrackingEvent;
import com.sigmob.sdk.common.task.RepeatingTask;
import com.sigmob.sdk.common.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * To track and broadcast the progression of video
 *
 */
public class VideoProgressTracker extends RepeatingTask {
    public final VideoAdPlayer player;
    public final VideoAdConfig config;

    public VideoProgressTracker(
            VideoAdPlayer vastPlayer,
            VideoAdConfig vastAdConfig,
            Handler handler) {
        super(handler);

        Preconditions.Checks.checkNotNull(vastPlayer);
        Preconditions.Checks.checkNotNull(vastAdConfig);

        player = vastPlayer;
        config = vastAdConfig;

        {
            List<FractionalEvent> fractionalTrackers = new ArrayList<>();
            // quartiles marker
            fractionalTrackers.add(
                    new FractionalEvent(
                            TrackingEvent.Type.QUARTILE_EVENT,
                            AdEvent.AD_START.name(),
                            0f));
            fractionalTrackers.add(
                    new FractionalEvent(
                            TrackingEvent.Type.QUARTILE_EVENT,
                            AdEvent.AD_PLAY_QUARTER.name(),
                            0.25f));
            fractionalTrackers.add(
                    new FractionalEvent(
                            TrackingEvent.Type.QUARTILE_EVENT,
                            AdEvent.AD_PLAY_TWO_QUARTERS.name(),
                            0.50f));
            fractionalTrackers.add(
                    new FractionalEvent(
                            TrackingEvent.Type.QUARTILE_EVENT,
                            AdEvent.AD_PLAY_THREE_QUARTERS.name(),
                            0.75f));
            // The completion marker sits at 85% of the duration, not 100%, so it is reported
            // before playback actually ends. Each construction appends another set of five markers
            // to the config's list.
            fractionalTrackers.add(
                    new FractionalEvent(
                            TrackingEvent.Type.QUARTILE_EVENT,
                            AdEvent.AD_PLAY_COMPLETE.name(),
                            0.85f));

            // append the quartiles
            vastAdConfig.addFractionalTrackers(fractionalTrackers);
        }
    }

    @Override
    public void doWork() {
        int duration = player.getDuration();
        int currentPosition = player.getCurrentPosition();
        // A zero or negative duration means the player is not ready, so nothing ticks; a progress
        // tick also clears any buffering state.
        if (duration > 0) {
            if (player.isBuffering()) {
                player.setBuffering(false);
            }

            // Tick player progress
            player.onProgressTick();

            // Tick play progress
            if (currentPosition + 1000 < duration) {
                // Progress updates stop in the last second: with a duration of 20000 ms, positions
                // from 19000 ms on skip this block.
                if (player.shouldUpdateProgress()) {
                    player.updateProgress();
                }
            }

            // Tick completed progress event
            if (player.isCompletionDue()) {
                player.dispatchCompletion();
            }

            // Tick fractional trackers
            List<TrackingEvent> dueFractionals =
                    config.getDueFractionalTrackers(
                            currentPosition,
                            duration);
            // Example: at 17000 ms of 20000 the fraction is 0.85, so every marker up to and
            // including the completion marker is returned if not yet tracked. setTracked keeps
            // later ticks from firing them again.
            for (TrackingEvent event : dueFractionals) {
                player.trackEvent(event.getName());
                event.setTracked();
            }

            // Tick finish
            if (currentPosition > duration) {
                player.setVideoFinished(true);
            }
        }
    }
}
