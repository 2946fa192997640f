/*
 * Cycles an image view through drawable resource ids on a main-thread handler, one frame every
 * FRAME_DURATION ms. start shows frame 0 and posts nextFrame, which advances, shows the frame and
 * reposts itself until stop or detach removes it. The running flag keeps a second start from
 * posting a second loop.
 */
package com.dralelio.drama.uicomponent.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Plays a list of drawable frames in a loop from start until stop, telling the listener when it
 * starts and stops.
 */
public class FrameAnimView extends AppCompatImageView {

    public static final long FRAME_DURATION = 80;

    public interface OnFrameAnimViewListener {
        void onAnimStart();

        void onAnimStop();
    }

    public int[] frames;
    public int frameIndex;
    public boolean running;
    public OnFrameAnimViewListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // Wraps around, so with 5 frames index 4 goes back to 0. It reads frames anew on each
            // tick, so calling setFrames while running switches arrays.
            frameIndex = (frameIndex + 1) % frames.length;
            showFrame();
            handler.postDelayed(this, FRAME_DURATION);
        }
    };

    public FrameAnimView(Context context) {
        super(context);
    }

    public FrameAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFrameAnimViewListener(OnFrameAnimViewListener listener) {
        this.listener = listener;
    }

    public void setFrames(int[] frames) {
        this.frames = frames;
        frameIndex = 0;
    }

    public void start() {
        if (running || frames == null || frames.length == 0) {
            return;
        }
        running = true;
        frameIndex = 0;
        showFrame();
        handler.postDelayed(nextFrame, FRAME_DURATION);
        if (listener != null) {
            listener.onAnimStart();
        }
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        // Removing the pending post is what ends the loop; the current frame stays on screen.
        handler.removeCallbacks(nextFrame);
        if (listener != null) {
            listener.onAnimStop();
        }
    }

    private void showFrame() {
        // A frame missing from the array comes as -1 and is skipped.
        if (frames[frameIndex] > 0) {
            setImageResource(frames[frameIndex]);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching ends the loop and clears running without calling onAnimStop, so a later start
        // plays again from frame 0.
        handler.removeCallbacks(nextFrame);
        running = false;
    }
}
