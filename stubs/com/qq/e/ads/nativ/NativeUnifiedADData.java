// Stand-in for the GDT ad SDK's self-rendered ad: an app's download ad, an image with title and text, or for a code id
// ending in "_video" a video that plays a solid placeholder for VIDEO_MS; the app draws it and binds its views.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import adstandin.AdPlaceholder;

public class NativeUnifiedADData {
    /** Pattern 1 is an image ad with two texts; 2 is a video. */
    private static final int IMAGE_AD = 1, VIDEO_AD = 2;
    /** How long the video ad plays. */
    public static final int VIDEO_MS = 30000;
    private final String codeId;
    private NativeADEventListener listener;
    private NativeADMediaListener mediaListener;
    /** Where the video stood when it last stopped, and the clock when it last started; startedAt is 0 while it doesn't play. */
    private int playedMs;
    private long startedAt;
    private boolean paused;
    private final Runnable end = () -> {
        startedAt = 0;
        playedMs = VIDEO_MS;
        mediaListener.onVideoCompleted();
    };

    NativeUnifiedADData(String codeId) {
        this.codeId = codeId;
    }

    private boolean isVideo() {
        return codeId.endsWith("_video");
    }

    public String getTitle() {
        return AdPlaceholder.title(codeId);
    }

    public String getDesc() {
        return "Placeholder ad";
    }

    public int getAdPatternType() {
        return isVideo() ? VIDEO_AD : IMAGE_AD;
    }

    public String getImgUrl() {
        return AdPlaceholder.imageUrl(16, 9);
    }

    /** The ad is an app's download ad, so it has app details. */
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return new NativeUnifiedADAppMiitInfo(AdPlaceholder.title(codeId), "Placeholder advertiser", "");
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        for (View v : clickViews) {
            v.setOnClickListener(x -> {
                if (listener != null) listener.onADClicked();
            });
        }
        AdPlaceholder.onShown(container, () -> {
            if (listener != null) listener.onADExposed();
        });
    }

    public void bindImageViews(List<ImageView> views, int defaultImage) {
        for (ImageView v : views) {
            v.setImageBitmap(AdPlaceholder.image(64, 36));
        }
    }

    /**
     * A video ad plays in the view while it is on screen: from when it is shown to VIDEO_MS; it pauses with the page
     * and stops when the view is taken off. An image ad never calls the listener.
     */
    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener mediaListener) {
        if (!isVideo()) {
            return;
        }
        this.mediaListener = mediaListener;
        view.setBackground(new BitmapDrawable(view.getResources(), AdPlaceholder.image(16, 9)));
        if (view.getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) view.getContext()).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_PAUSE && startedAt > 0) {
                    stop();
                    paused = true;
                    mediaListener.onVideoPause();
                }
            });
        }
        AdPlaceholder.onShown(view, () -> {
            play();
            mediaListener.onVideoStart();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stop();
                paused = false;
            }
        });
    }

    private void play() {
        startedAt = SystemClock.uptimeMillis();
        AdPlaceholder.postDelayed(end, VIDEO_MS - playedMs);
    }

    private void stop() {
        playedMs = getVideoCurrentPosition();
        startedAt = 0;
        AdPlaceholder.cancel(end);
    }

    public int getVideoDuration() {
        return isVideo() ? VIDEO_MS : 0;
    }

    public int getVideoCurrentPosition() {
        return startedAt == 0 ? playedMs : (int) Math.min(VIDEO_MS, playedMs + SystemClock.uptimeMillis() - startedAt);
    }

    /** Plays a paused video on. */
    public void resume() {
        if (paused) {
            paused = false;
            play();
            mediaListener.onVideoResume();
        }
    }

    public void destroy() {
        stop();
        paused = false;
        listener = null;
    }
}
