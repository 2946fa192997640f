/*
 * Inflates a player control layout into this FrameLayout, finds its child views by id and forwards
 * their clicks and seek-bar drags to one OnPlayerControlCallback. The layout comes from the
 * control_layout_id XML attribute, or default_player_control_view when that attribute is absent.
 * The callback also supplies the duration that turns seek-bar progress into a time for the
 * current-time text and for the final seek. The constructors run init before findView because
 * findView searches the views that init inflated. Public setters let the host change visibility,
 * texts, icons and padding, and clicks and drag ends are also reported to SensorsData tracking.
 */
package com.dralelio.player.refactor.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dralelio.player.R;
import com.dralelio.player.refactor.utils.UtilTools;

public class PlayerControlView extends FrameLayout implements View.OnClickListener {

    public static final String TAG = PlayerControlView.class.getSimpleName();

    public ConstraintLayout basicLayout;
    public LinearLayout bottomOptLayout;

    public ProgressBar loadingProgressBar;

    public ConstraintLayout topLayout;
    public LinearLayout optLayout;

    public ImageView backImg;
    public TextView playerFeedback;
    public ImageView playImg;
    public ImageView nextImg;
    public ImageView fullScreenImg;

    public ImageView lockImg;
    public LinearLayout lockLayout;

    public SeekBar mSeekBar;
    public TextView titleText;
    public TextView currentTimeText;
    public TextView totalTimeText;

    /**
     * May stay null; while it is null, clicks are only tracked, the duration reads as 0 and drag
     * start and end are dropped.
     */
    public OnPlayerControlCallback onPlayerControlCallback;

    public PlayerControlView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerControlView(@NonNull Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here, so every instance is inflated and wired before it can
     * be used.
     */
    public PlayerControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        findView();
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayerControlView);
        // If the attribute is missing or attrs is null, the default layout id is returned instead.
        int viewId = typedArray.getResourceId(R.styleable.PlayerControlView_control_layout_id, R.layout.default_player_control_view);
        // The resource id is kept in a local, so the TypedArray can be recycled before inflating.
        typedArray.recycle();
        // Passing this as the root attaches the inflated views directly under this FrameLayout.
        inflate(context, viewId, this);
    }

    /**
     * Listeners are set without null checks, so a custom layout must contain every id used below
     * or construction throws a NullPointerException.
     */
    private void findView() {
        basicLayout = this.findViewById(R.id.player_control_basic_layout);
        topLayout = this.findViewById(R.id.player_top_layout);
        optLayout = this.findViewById(R.id.player_opt_layout);
        backImg = this.findViewById(R.id.player_control_back);
        playerFeedback = this.findViewById(R.id.player_feedback);
        playImg = this.findViewById(R.id.player_control_start);
        nextImg = this.findViewById(R.id.player_control_next);
        fullScreenImg = this.findViewById(R.id.player_control_fullscreen);

        lockImg = this.findViewById(R.id.play_control_lock_icon);
        lockLayout = this.findViewById(R.id.play_control_lock_icon_layout);

        mSeekBar = this.findViewById(R.id.seek_progress);
        titleText = this.findViewById(R.id.player_control_title);
        currentTimeText = this.findViewById(R.id.player_control_current);
        totalTimeText = this.findViewById(R.id.player_control_total);
        // Speed and selection views are only wired for clicks, so they are kept as locals rather
        // than fields.
        TextView speedText = this.findViewById(R.id.player_speed);
        TextView selectionText = this.findViewById(R.id.player_selection);

        bottomOptLayout = this.findViewById(R.id.horizontal_bottom_opt_layout);
        loadingProgressBar = this.findViewById(R.id.loading);

        backImg.setOnClickListener(this);
        playImg.setOnClickListener(this);
        nextImg.setOnClickListener(this);
        fullScreenImg.setOnClickListener(this);
        lockLayout.setOnClickListener(this);
        speedText.setOnClickListener(this);
        selectionText.setOnClickListener(this);
        playerFeedback.setOnClickListener(this);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 用户手动滑动时
                if (fromUser) {
                    //设置当前播放时间
                    long current = progress * getDuration() / 100;
                    setCurrentTime(current);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Every ancestor is told not to intercept touches, so no scrolling parent takes
                // over the drag; onStopTrackingTouch releases them again.
                ViewParent parent = seekBar.getParent();
                while (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    parent = parent.getParent();
                }
                startDragSeekTo();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                ViewParent parent = seekBar.getParent();
                while (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                    parent = parent.getParent();
                }

                // Same progress-to-time conversion as during the drag, using the final position of
                // the thumb.
                long current = seekBar.getProgress() * getDuration() / 100;
                stopDragSeekTo(current);
                // The seek is tracked like a click, after the host has been told to seek.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    private long getDuration() {
        // Falls back to 0, so without a callback every computed time is 0.
        return null != onPlayerControlCallback ? onPlayerControlCallback.getDuration() : 0;
    }

    public void setCurrentTime(long current) {
        if (null != currentTimeText) {
            currentTimeText.setText(UtilTools.stringForTime(current));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without a callback the click is still tracked before returning.
        if (null == onPlayerControlCallback) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The lock action is bound to the lock layout's id, not to lockImg, which has no listener
        // of its own; clicks on any other id fall through to tracking only.
        if (v.getId() == R.id.player_control_back) {
            onPlayerControlCallback.doBack();
        } else if (v.getId() == R.id.player_control_start) {
            onPlayerControlCallback.startPlay();
        } else if (v.getId() == R.id.player_control_next) {
            onPlayerControlCallback.playNext();
        } else if (v.getId() == R.id.player_control_fullscreen) {
            onPlayerControlCallback.onFullScreen();
        } else if (v.getId() == R.id.play_control_lock_icon_layout) {
            onPlayerControlCallback.lockScreen();
        } else if (v.getId() == R.id.player_speed) {
            onPlayerControlCallback.onSpeed();
        } else if (v.getId() == R.id.player_selection) {
            onPlayerControlCallback.onSelectionMore();
        } else if (v.getId() == R.id.player_feedback ) {
            onPlayerControlCallback.videoFeedback();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns the raw seek-bar value, in the same units that are divided by 100 above.
     */
    public int getProgress() {
        return mSeekBar.getProgress();
    }

    public void setProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    public void setBackImgVisible(int visible) {
        backImg.setVisibility(visible);
    }

    public void setNextImgVisible(int visible) {
        nextImg.setVisibility(visible);
    }

    public void setFullScreenImgVisible(int visible) {
        fullScreenImg.setVisibility(visible);
    }

    public void setLockLayoutVisible(int visible) {
        lockLayout.setVisibility(visible);
    }

    public void setBottomOptLayoutVisible(int visible) {
        bottomOptLayout.setVisibility(visible);
    }

    public void setTopLayoutVisible(int visible) {
        topLayout.setVisibility(visible);
    }

    public void setOptLayoutVisible(int visible) {
        optLayout.setVisibility(visible);
    }

    public void setTitleTextVisible(int visible) {
        titleText.setVisibility(visible);
    }

    public void setTitleText(String text) {
        // Null or empty text is ignored, so the previous title stays shown.
        if (!TextUtils.isEmpty(text)) {
            titleText.setText(text);
        }
    }

    public void setTotalTimeText(String text) {
        // Same empty-text guard as setTitleText.
        if (!TextUtils.isEmpty(text)) {
            totalTimeText.setText(text);
        }
    }

    /**
     * Fills the total time from the callback's duration rather than from a caller's string, and
     * shows the formatted 0 when no callback is set.
     */
    public void setTotalTimeText() {
        if (null != totalTimeText) {
            long duration = getDuration();
            totalTimeText.setText(UtilTools.stringForTime(duration));
        }
    }

    public void setCurrentTimeText(String text) {
        if (!TextUtils.isEmpty(text)) {
            currentTimeText.setText(text);
        }
    }

    public String getVideoCurTime() {
        // Returns an empty string when the text view holds no text.
        return null != currentTimeText.getText() ? currentTimeText.getText().toString() : "";
    }

    /**
     * Keeps exactly one of the control layout and the loading spinner visible.
     */
    public void showLoading(boolean isShow) {
        basicLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
        loadingProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setPlayImg(int resId) {
        playImg.setImageResource(resId);
    }

    public void setPlayerFeedbackVisibility(int visibility) {
        playerFeedback.setVisibility(visibility);
    }

    public void setLockImg(int resId) {
        lockImg.setImageResource(resId);
    }

    /**
     * Changes only the spinner and leaves basicLayout as it is, unlike showLoading.
     */
    public void setLoadingProgressBarVisible(int visible) {
        loadingProgressBar.setVisibility(visible);
    }

    /**
     * Called when the user starts dragging the seek bar; does nothing without a callback.
     */
    public void startDragSeekTo() {
        if (null != onPlayerControlCallback) {
            onPlayerControlCallback.dragSeekBar();
        }
    }

    /**
     * The time passed on uses the same units as getDuration.
     */
    public void stopDragSeekTo(long time) {
        if (null != onPlayerControlCallback) {
            onPlayerControlCallback.onSeekTo(time);
        }
    }

    public void setOnPlayerControlCallback(OnPlayerControlCallback onPlayerControlCallback) {
        this.onPlayerControlCallback = onPlayerControlCallback;
    }

    /**
     * setPadding takes pixels; half screen gives 30 on the left and right of both layouts, and
     * otherwise only optLayout keeps 30 at the bottom.
     */
    public void setOptLayoutPadding(boolean isHalfScreen) {
        if (isHalfScreen) {
            topLayout.setPadding(30, 0, 30, 0);
            optLayout.setPadding(30, 0, 30, 0);
        } else {
            topLayout.setPadding(0, 0, 0, 0);
            optLayout.setPadding(0, 0, 0, 30);
        }
    }

    /**
     * getDuration is the only method that returns a value, and both the seek conversion and the
     * total time text depend on it.
     */
    public interface OnPlayerControlCallback {

        void doBack();

        void startPlay();

        void playNext();

        void onFullScreen();

        void lockScreen();

        void onSpeed();

        void onSelectionMore();

        void videoFeedback();

        void dragSeekBar();

        long getDuration();

        /**
         * Receives the time derived from the seek bar's position when the drag ends.
         */
        void onSeekTo(long current);
    }
}
