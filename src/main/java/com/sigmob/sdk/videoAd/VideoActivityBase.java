/*
 * An abstract activity controller for video ads. It hands its content view to the callback and,
 * from bundle options, can let the ad show over the lock screen and keep the screen on. Subclasses
 * supply the rest of the behaviour inherited from BaseActivityController.
 */
package com.sigmob.sdk.videoAd;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.sigmob.sdk.base.common.AdActivityCallback;
import com.sigmob.sdk.base.common.BaseActivityController;

@SuppressWarnings("WeakerAccess")
public abstract class VideoActivityBase extends BaseActivityController {

    public VideoActivityBase(Activity activity, String containerTag, AdActivityCallback listener) {
        super(activity, containerTag, listener);
    }

    @Override
    public void setContentView() {
        callback.onSetContentView(contentView);
    }

    public void applyWindowFlags(Bundle bundle) {
        // Both options default to false when their key is missing. Any Throwable, including one
        // from a null bundle, is swallowed, so a failure stops the remaining flag changes without
        // crashing the activity.
        try {
            boolean keepOn = bundle.getBoolean("enablekeepon", false);
            boolean screenLockDisplayAd = bundle.getBoolean("enablescreenlockdisplayad", false);
            // API 27 and above set lock-screen behaviour through Activity methods; older versions
            // use the equivalent window flags instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                if (screenLockDisplayAd) {
                    getActivity().setShowWhenLocked(true);
                    getActivity().setTurnScreenOn(true);
                }
                if (keepOn) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            } else {
                // For Android O_MR1 below
                if (screenLockDisplayAd) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                }
                if (keepOn) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        } catch (Throwable ignore) {

        }
    }
}
