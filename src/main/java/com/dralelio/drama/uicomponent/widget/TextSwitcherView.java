/*
 * Rotates through an array of strings in a TextSwitcher, one every SWITCH_INTERVAL ms, on a
 * main-thread handler. start stops any running loop, shows index 0 and, if there is more than one
 * text, posts switchTask, which shows the next index and reposts itself. stop and detaching remove
 * the post. Every text shown, including the first, is reported to the listener with its index, and
 * getShowContent reads the same index.
 */
package com.dralelio.drama.uicomponent.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.dralelio.drama.R;

/**
 * Shows a list of hints one after another, switching every few seconds until stop is called.
 */
public class TextSwitcherView extends TextSwitcher {

    public static final long SWITCH_INTERVAL = 3000;

    public interface OnTextSwitcherViewListener {
        void onTextSwitch(int index, String text);
    }

    public String[] texts;
    public int index;
    public OnTextSwitcherViewListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            // Wraps through the modulo in showNext, so with 3 texts index 2 goes to 0.
            showNext(index + 1);
            handler.postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public TextSwitcherView(Context context) {
        this(context, null);
    }

    public TextSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TextSwitcher asks this factory for the two TextViews it alternates between, so the
        // factory has to be set before the first setText. The size 14 is in scaled pixels.
        setFactory(() -> {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            textView.setTextColor(context.getResources().getColor(R.color.action_bar_hint_color));
            textView.setTextSize(14);
            return textView;
        });
    }

    public void setOnTextSwitcherViewListener(OnTextSwitcherViewListener listener) {
        this.listener = listener;
    }

    /** Shows the first text at once and, with more than one, switches through them in a loop. */
    public void start(String[] texts) {
        // Stopping first keeps a repeated start from posting a second loop and speeding up the
        // switching.
        stop();
        this.texts = texts;
        if (texts == null || texts.length == 0) {
            return;
        }
        showNext(0);
        // A single text is shown once and never switched.
        if (texts.length > 1) {
            handler.postDelayed(switchTask, SWITCH_INTERVAL);
        }
    }

    public void stop() {
        // texts and index stay as they are, so getShowContent keeps returning the last text shown.
        handler.removeCallbacks(switchTask);
    }

    /** The text on screen, or "" before start. */
    public String getShowContent() {
        return texts == null || texts.length == 0 ? "" : texts[index];
    }

    private void showNext(int next) {
        // The modulo keeps index within the current array.
        index = next % texts.length;
        setText(texts[index]);
        if (listener != null) {
            listener.onTextSwitch(index, texts[index]);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
