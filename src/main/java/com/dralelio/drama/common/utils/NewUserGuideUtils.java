/*
 * Runs a chain of highlight overlays over a new user's first screens, using GuideBuilder.
 * initGuideView stores the target views, the activity and the skip callback in one shared instance
 * and starts the chain. Dismissing the first overlay opens the second. Dismissing the second opens
 * the fourth and launches MainActivity with 2, and dismissing the fourth launches it with 3.
 * startPersonGuide is a separate step that reuses the stored activity, persists the shown flags on
 * dismiss and launches MainActivity with 0. Any skip button clears isIntent and fires the
 * callback, and removeView drops all held references.
 */
package com.dralelio.drama.common.utils;

import android.app.Activity;
import android.view.View;
import com.binioter.guideview.Component;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.eldatix.yblib.utils.ConfigUtils;
import com.dralelio.drama.business.home.ui.MainActivity;
import com.dralelio.drama.business.welcome.ui.simple_component.SimpleComponent;
import com.dralelio.drama.business.welcome.ui.simple_component.SimpleComponent2;
import com.dralelio.drama.business.welcome.ui.simple_component.SimpleComponent4;
import com.dralelio.drama.business.welcome.ui.simple_component.SimpleComponent5;
import com.dralelio.drama.business.welcome.ui.simple_component.SimpleComponentSkip;
import com.dralelio.drama.business.welcome.ui.simple_component.SimpleComponentSkip4;
import com.dralelio.drama.business.welcome.ui.simple_component.SimpleComponentSkip5;
import com.dralelio.drama.common.listener.OnJumpGuideCallback;

/**
 * New user guide tool class
 */
public class NewUserGuideUtils {

    /**
     * Returns the single instance held by Holder, so state set through initGuideView is shared by
     * every caller.
     */
    public static NewUserGuideUtils get() {
        return NewUserGuideUtils.Holder.NEW_USER_GUIDE_UTILS;
    }

    public static class Holder {
        public static final NewUserGuideUtils NEW_USER_GUIDE_UTILS = new NewUserGuideUtils();
    }

    public View view1;
    public View view2;
    public View view4;
    public Activity activity;
    /**
     * Cleared by any skip button and never set back to true in this class, so after a skip no
     * later dismissal launches MainActivity.
     */
    public boolean isIntent = true;
    public OnJumpGuideCallback mOnJumpGuideCallback;

    /**
     * Incremented on each startPersonGuide call that passes its checks.
     */
    public int showTimes = 0;

    /**
     * Must run before startPersonGuide, which returns early while activity is null.
     */
    public void initGuideView(View view1, View view2, View view4, Activity activity, OnJumpGuideCallback mOnJumpGuideCallback) {
        this.view1 = view1;
        this.view2 = view2;
        this.view4 = view4;
        this.activity = activity;
        this.mOnJumpGuideCallback = mOnJumpGuideCallback;
        showGuideView();
    }

    /**
     * Clears every stored reference so this singleton no longer holds the activity; isIntent and
     * showTimes are left unchanged.
     */
    public void removeView() {
        this.activity = null;
        this.view1 = null;
        this.view2 = null;
        this.view4 = null;
        this.mOnJumpGuideCallback = null;
    }

    /**
     * Welcome page show new user guide page
     */
    public void showGuideView() {
        // This persisted flag is set in this class only when the person guide is dismissed, and it
        // stops the whole chain from starting again.
        if (ConfigUtils.isNewUserGuideShown()) {
            return;
        }
        if (view1 == null || activity == null || activity.isDestroyed()) {
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view1);
        builder.setAlpha(150);
        builder.setHighTargetGraphStyle(Component.CIRCLE);
        builder.setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Dismissal chains straight to the second overlay. This step has no skip button
                // and no isIntent check.
                showGuideView2();
            }
        });
        builder.addComponent(new SimpleComponent());
        builder.createGuide().show(activity);
    }

    /**
     * shows the new user guide page
     */
    public void showGuideView2() {
        if (view2 == null) {
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view2);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                if (isIntent) {
                    showGuideView4();
                    MainActivity.newInstance(activity, 2);
                }
            }
        });
        builder.addComponent(new SimpleComponent2());
        SimpleComponentSkip skip = new SimpleComponentSkip();
        builder.addComponent(skip);
        Guide guide = builder.createGuide();
        guide.show(activity);
        // isIntent is cleared before dismiss so that the onDismiss check above sees false and
        // neither opens the fourth overlay nor launches MainActivity.
        skip.setSimpleComponentSkipListener(() -> {
            isIntent = false;
            guide.dismiss();
            if (mOnJumpGuideCallback != null) {
                mOnJumpGuideCallback.onJumpGuide();
            }
        });
    }

    /**
     * Shows the new user guide page
     */
    public void showGuideView4() {
        if (view4 == null) {
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view4);
        builder.setAlpha(150);
        builder.setHighTargetGraphStyle(Component.CIRCLE);
        builder.setHighTargetPadding(0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                if (isIntent) {
                    // Last step of the chain started by initGuideView: it launches MainActivity
                    // with 3 and opens no further overlay.
                    MainActivity.newInstance(activity, 3);
                }
            }
        });
        builder.addComponent(new SimpleComponent4());
        SimpleComponentSkip4 skip = new SimpleComponentSkip4();
        builder.addComponent(skip);
        Guide guide = builder.createGuide();
        guide.show(activity);
        skip.setSimpleComponentSkipListener(() -> {
            isIntent = false;
            guide.dismiss();
            if (mOnJumpGuideCallback != null) {
                mOnJumpGuideCallback.onJumpGuide();
            }
        });
    }

    /**
     * Individual synthesis page new user guide page
     */
    public void startPersonGuide(View view) {
        if (view == null) {
            return;
        }
        // Relies on the activity stored by initGuideView, so nothing is shown before any init or
        // after removeView.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        showTimes++;
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(0);
        builder.setOverlayTarget(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Persisted before the isIntent check, so both flags are set whether or not a skip
                // cleared it, and showGuideView then returns early on later runs.
                ConfigUtils.markNewUserGuideShown();
                ConfigUtils.markNewUserPersonGuide();
                if (isIntent) {
                    // Reports a guide click and opens MainActivity with 0 only when no skip has
                    // happened.
                    SensorsUtils.guideClick(true);
                    MainActivity.newInstance(activity, 0);
                }
            }
        });
        builder.addComponent(new SimpleComponent5());
        SimpleComponentSkip5 skip = new SimpleComponentSkip5();
        builder.addComponent(skip);
        Guide guide = builder.createGuide();
        guide.show(activity);
        skip.setSimpleComponentSkipListener(() -> {
            isIntent = false;
            guide.dismiss();
            if (mOnJumpGuideCallback != null) {
                mOnJumpGuideCallback.onJumpGuide();
            }
        });
    }

}
