/*
 * A FrameLayout video player that inflates its own layout, places a TextureView inside an
 * aspect-ratio frame, and drives playback through a PlayHelper backed by ExoPlayerHelperImpl.
 * Player events arrive through the PlayVideoStatusListener callbacks. They update playState and
 * the control overlay via changeUi, and start or stop a 300 ms Timer whose ticks are posted to the
 * main thread to refresh progress. PlayerControlView button callbacks (play, seek, lock,
 * fullscreen, back, speed) are handled here and forwarded to the optional
 * PlayerControllerListener. Fullscreen detaches the view from its parent and reattaches it to the
 * activity's decor view, saving parent, index and layout params so it can be restored. Touch drags
 * in fullscreen become seek, volume or brightness gestures, and release() stops the timer and the
 * player.
 */
package com.dralelio.player.refactor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.AudioManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dralelio.player.R;
import com.dralelio.player.listener.PlayerControllerListener;
import com.dralelio.player.refactor.helper.PlayHelper;
import com.dralelio.player.refactor.helper.PlayVideoStatusListener;
import com.dralelio.player.refactor.helper.impl.ExoPlayerHelperImpl;
import com.dralelio.player.refactor.utils.UtilTools;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as three listeners at once, all wired in the constructor: control callback for
 * PlayerControlView, status listener for playHelper, and touch listener for the root view.
 */
public class PlayerView2 extends FrameLayout implements PlayerControlView.OnPlayerControlCallback, PlayVideoStatusListener, View.OnTouchListener {

    public static final String TAG = PlayerView2.class.getSimpleName();

    public static final int SCREEN_NORMAL = 0;

    public static final int SCREEN_FULLSCREEN = 1;

    /**
     * Switched only by changeFullScreen; changeUi, onTouch and doBack read it to choose controls,
     * gestures and back behaviour.
     */
    public int screen = SCREEN_NORMAL;

    /**
     * Play states stored in playState and passed to changeUi; changeFullScreen passes -1 to
     * refresh only the screen-mode visibility.
     */
    public static final int PLAY_BUFFERING = 0;

    public static final int PLAY_READY = 1;

    public static final int PLAY_ENDED = 2;

    public static final int PLAY_ERROR = 3;

    /**
     * Static and mutable, so a change applies to every instance; requested when entering
     * fullscreen, with NORMAL_ORIENTATION requested when leaving it.
     */
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Holds the parent the view was detached from on entering fullscreen; leaving fullscreen pops
     * it to reattach the view there.
     */
    public final LinkedList<ViewGroup> videoViewGroups = new LinkedList<>();

    public final Context mContext;

    public final PlayerControlView playerControlView;

    public final AudioManager mAudioManager;

    public final AspectRatioFrameLayout videoFrame;

    public final PlayHelper playHelper = new ExoPlayerHelperImpl();

    /**
     * Layout params saved on entering fullscreen; while null, changeFullScreen(false) returns
     * before moving the view.
     */
    public ViewGroup.LayoutParams blockParams;

    /**
     * The Timer and its task are always replaced together, because a cancelled Timer or TimerTask
     * cannot be scheduled again.
     */
    public Timer updateProgressTimer;

    public ProgressTimerTask progressTimerTask;

    /**
     * Posted with a 3500 ms delay to hide the top and option layouts; release() sets it to null.
     */
    public ShowAndHideOptRunnable showAndHideOptRunnable = new ShowAndHideOptRunnable();

    /**
     * Registered on the surface only while textureViewRotation is nonzero, to reapply the rotation
     * matrix after each layout.
     */
    public ComponentListener componentListener = new ComponentListener();

    public PlayerControllerListener mControllerListener;

    public final LinearLayout errorLayout;

    public AlertDialog volumeBrightnessDialog;

    public ProgressBar brightnessVolumeBar;

    public ImageView brightnessVolumeIcon;

    /**
     * Touch-down coordinates; ACTION_MOVE passes the total displacement from this point, not the
     * step since the last move.
     */
    public float mDownX;

    public float mDownY;

    /**
     * Target position computed during a horizontal drag and handed to stopDragSeekTo on ACTION_UP.
     */
    public long scrollSeekToPosition;

    /**
     * Brightness at gesture start on a 0–255 scale, whether it came from the window or the system
     * setting.
     */
    public float currentBrightness;

    public String videoUrl;

    public String videoTitle;

    /**
     * At most one of the three gesture flags is set per gesture, and all are cleared on
     * ACTION_DOWN; isLockScreen makes onTouch ignore gestures and is cleared on leaving
     * fullscreen.
     */
    public boolean changePosition, changeVolume, changeBrightness, isLockScreen;

    /**
     * playState is set by the player callbacks, and onTouch ignores gestures while it equals
     * PLAY_ERROR; blockIndex pairs with blockParams.
     */
    public int blockIndex, currentVolume, playState;

    /**
     * Counts progress ticks: incremented once per onProgress call and reset in loadByUrl.
     * getVideoCurTime converts it to seconds at 300 ms per tick.
     */
    public long watchTime;

    /**
     * Start position from the last loadByUrl, reused by the retry button.
     */
    public long seekPosition;

    /**
     * Makes videoComplete fire once per playback; cleared by startPlay and by every ACTION_UP.
     */
    public boolean isPlayComplete = false;

    /**
     * Last unapplied rotation in degrees; a nonzero value means componentListener is registered on
     * the surface.
     */
    public int textureViewRotation;

    public View surfaceView;

    public final static int SURFACE_TYPE_NONE = 0;

    public final static int SURFACE_TYPE_SURFACE_VIEW = 1;

    public final static int SURFACE_TYPE_TEXTURE_VIEW = 2;

    public FrameLayout frameAd;

    /**
     * Builds the hierarchy from player_view_v2, then installs the TextureView before preparing the
     * helper and registering this view as its status listener. Playback itself begins only when
     * loadByUrl is called.
     */
    @SuppressLint("ClickableViewAccessibility")
    public PlayerView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        FrameLayout.inflate(mContext, R.layout.player_view_v2, this);
        FrameLayout playerRootView = findViewById(R.id.player_root_view);
        videoFrame = findViewById(R.id.video_frame);
        errorLayout = findViewById(R.id.player_error_layout);
        TextView retryBtn = findViewById(R.id.player_retry);
        playerControlView = findViewById(R.id.control_view);
        playerControlView.setOnPlayerControlCallback(this);
        frameAd = findViewById(R.id.frame_ad);
        setSurfaceView(mContext);
        playHelper.prepare(mContext);
        playHelper.setVideoStatusListener(this);
        // Retry reloads the URL, title and start position stored by the last loadByUrl. Playback
        // therefore restarts from that original position, not from where the error occurred.
        retryBtn.setOnClickListener(v -> {
            loadByUrl(videoUrl, videoTitle, seekPosition);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        playerRootView.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        // onTouch always returns false, so the touch continues to the view's own handling and the
        // click listener above still receives taps.
        playerRootView.setOnTouchListener(this);
    }

    public PlayerView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView2(@NonNull Context context) {
        this(context, null);
    }


    /**
     * Clears videoFrame and adds a new match-parent TextureView; updateAspectRatio applies
     * rotation only when the surface is a TextureView.
     */
    private void setSurfaceView(Context context) {
        surfaceView = new TextureView(context);
        if (surfaceView == null) {
            return;
        }
        videoFrame.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(layoutParams);
        videoFrame.addView(surfaceView, 0);
    }

    public View getSurfaceView() {
        return surfaceView;
    }
    /**
     * An empty or null URL shows the error layout and leaves the player and stored fields
     * unchanged. Otherwise it resets the tick count, stores the arguments for retry, shows loading
     * and asks the helper to load from playPosition.
     */
    public void loadByUrl(String url, String title, long playPosition) {
        if (TextUtils.isEmpty(url)) {
            changeUi(PLAY_ERROR);
            return;
        }
        watchTime = 0;
        videoUrl = url;
        videoTitle = title;
        seekPosition = playPosition;
        changeUi(PLAY_BUFFERING);
        playHelper.loadByUrl(this, url, playPosition);
        playerControlView.setTitleText(title);
    }


    /**
     * The auto-hide runnable and progress timer are stopped before the player is paused and
     * released. Then the runnable and layout listener are set to null and the ad container is
     * emptied.
     */
    public void release() {
        removeCallbacks(showAndHideOptRunnable);
        cancelProgressTimer();
        playHelper.pause();
        playHelper.release();
        showAndHideOptRunnable = null;
        componentListener = null;
        releaseFrameAd();
    }

    public void releaseFrameAd() {
        if (frameAd != null) {
            frameAd.removeAllViews();
        }
    }

    /**
     * Does nothing, and leaves screen unchanged, when the view has no parent or no Activity can be
     * found from its context. Entering fullscreen records the layout params and child index, moves
     * the view to the decor view and hides the system bars. Leaving fullscreen reinserts the view
     * at the recorded index. Example: a view that was child 2 of a LinearLayout returns as child 2
     * with its old params.
     */
    public void changeFullScreen(boolean isFullScreen) {
        ViewGroup parentView = (ViewGroup) getParent();
        if (parentView == null) {
            return;
        }
        Context context = getContext();
        Activity mActivity = UtilTools.scanForActivity(context);
        if (mActivity == null) {
            return;
        }
        if (isFullScreen) {
            blockParams = getLayoutParams();
            blockIndex = parentView.indexOfChild(this);
            parentView.removeView(this);
            videoViewGroups.add(parentView);
            ViewGroup contentView = (ViewGroup) mActivity.getWindow().getDecorView();
            // The decor view spans the whole window, so match-parent here covers the screen,
            // including the area under the hidden bars.
            contentView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            UtilTools.hideStatusBar(context);
            UtilTools.setRequestedOrientation(context, FULLSCREEN_ORIENTATION);
            UtilTools.hideSystemUI(context);
            if (mControllerListener != null) {
                mControllerListener.onExitFullscreen();
            }
            playerControlView.setOptLayoutPadding(true);
        } else {
            // The lock is cleared before the blockParams check, so it is reset even when there is
            // no saved position to return to.
            isLockScreen = false;
            if (blockParams == null) {
                return;
            }
            ViewGroup contentView = (ViewGroup) mActivity.getWindow().getDecorView();
            contentView.removeView(this);
            // Reinserting with the saved index and params restores the view's original position
            // and size in its parent.
            ViewGroup parentGroup = videoViewGroups.pop();
            parentGroup.addView(this, blockIndex, blockParams);
            UtilTools.showStatusBar(context);
            UtilTools.setRequestedOrientation(context, NORMAL_ORIENTATION);
            UtilTools.showSystemUI(context);
            if (mControllerListener != null) {
                mControllerListener.onExitFullscreen();
            }
            playerControlView.setOptLayoutPadding(false);
        }
        // The mode is updated after the move, so changeUi(-1) picks the control set for the new
        // mode without changing play-state widgets.
        this.screen = isFullScreen ? SCREEN_FULLSCREEN : SCREEN_NORMAL;
        changeUi(-1);
    }

    /**
     * 根据播放状态改变UI
     *
     * @param state state
     */
    public void changeUi(int state) {
        if (playerControlView == null) {
            return;
        }
        // Normal mode shows only the fullscreen button. Fullscreen hides it and shows the title,
        // next, lock and bottom option controls.
        if (screen == SCREEN_NORMAL) {
            playerControlView.setTitleTextVisible(View.GONE);
            playerControlView.setNextImgVisible(View.GONE);
            playerControlView.setLockLayoutVisible(View.GONE);
            playerControlView.setBottomOptLayoutVisible(View.GONE);
            playerControlView.setFullScreenImgVisible(View.VISIBLE);
        } else {
            playerControlView.setFullScreenImgVisible(View.GONE);
            playerControlView.setTitleTextVisible(View.VISIBLE);
            playerControlView.setNextImgVisible(View.VISIBLE);
            playerControlView.setLockLayoutVisible(View.VISIBLE);
            playerControlView.setBottomOptLayoutVisible(View.VISIBLE);
        }
        // Only PLAY_BUFFERING hides the error layout, so it stays visible after an error until a
        // new load starts; -1 or any unknown state falls to default and changes nothing.
        switch (state) {
            case PLAY_BUFFERING:
                errorLayout.setVisibility(GONE);
                playerControlView.showLoading(true);
                break;
            case PLAY_READY:
                playerControlView.setPlayImg(R.mipmap.pause_icon);
                playerControlView.showLoading(false);
                break;
            case PLAY_ERROR:
                playerControlView.showLoading(false);
                errorLayout.setVisibility(VISIBLE);
                break;
            case PLAY_ENDED:
                playerControlView.showLoading(false);
                break;
            default:

        }
    }

    /**
     * Posted to the view's message queue so the icon and timer changes run on the main thread. The
     * icon changes only while both views are attached, but a pause always cancels the progress
     * timer; this method never restarts it.
     */
    @Override
    public void changePlayWhenReady(boolean isPlaying) {
        post(() -> {
            PlayerControlView view = playerControlView;
            if (isAttachedToWindow() && view != null) {
                if (view.isAttachedToWindow()) {
                    view.setPlayImg(isPlaying ? R.mipmap.pause_icon : R.mipmap.play_icon);
                }
            }
            if (!isPlaying) {
                cancelProgressTimer();
            }
        });

    }

    /**
     * Starts or pauses the helper directly, without the timer, auto-hide or listener handling that
     * startPlay performs.
     */
    public void playOrPause(boolean isResume) {
        if (isResume) {
            playHelper.start();
        } else {
            playHelper.pause();
        }

    }

    /**
     * Toggles playback. Pausing stops progress updates, cancels auto-hide so the controls stay up,
     * and reports videoPause. Starting only calls start. Clearing isPlayComplete lets a later end
     * report videoComplete again.
     */
    @Override
    public void startPlay() {
        isPlayComplete = false;
        if (playHelper.isPlaying()) {
            playHelper.pause();
            cancelProgressTimer();
            removeCallbacks(showAndHideOptRunnable);
            if (mControllerListener != null) {
                mControllerListener.videoPause();
            }
        } else {
            playHelper.start();
        }
    }

    /**
     * Also reached from onSeekTo when the target is at or past the duration. With no listener set,
     * the flag stays false and nothing is reported.
     */
    @Override
    public void onEnded() {
        playState = PLAY_ENDED;
        if (mControllerListener != null && !isPlayComplete) {
            isPlayComplete = true;
            mControllerListener.videoComplete();
        }
        cancelProgressTimer();
    }

    /**
     * Shows the error layout and stops progress updates; gestures stay disabled until another
     * callback changes playState.
     */
    @Override
    public void onError() {
        playState = PLAY_ERROR;
        changeUi(PLAY_ERROR);
        cancelProgressTimer();
        if (mControllerListener != null) {
            mControllerListener.videoError();
        }
    }

    @Override
    public void onIdle() {
        PlayVideoStatusListener.super.onIdle();
    }

    @Override
    public void onSpeed() {
        if (mControllerListener != null) {
            mControllerListener.selectionSpeed();
        }
    }

    @Override
    public void onSelectionMore() {
        if (mControllerListener != null) {
            mControllerListener.selectionVideo();
        }
    }

    /**
     * Each ready event restarts the 300 ms progress timer and schedules the controls to hide 3500
     * ms later.
     */
    @Override
    public void onReady() {
        playState = PLAY_READY;
        changeUi(PLAY_READY);
        startProgressTimer();
        showAndHideControllerView();
        if (mControllerListener != null) {
            mControllerListener.videoPlay();
        }
    }

    /**
     * Only shows the loading spinner; unlike loadByUrl it does not call changeUi, so the error
     * layout keeps its current visibility.
     */
    @Override
    public void onBuffering() {
        playState = PLAY_BUFFERING;
        if (isAttachedToWindow()) {
            if (playerControlView != null) {
                playerControlView.setLoadingProgressBarVisible(VISIBLE);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
        updateAspectRatio(width, height, unAppliedRotationDegrees, pixelWidthHeightRatio);
    }

    public void showFrameAd(boolean isShow) {
        if (frameAd != null) {
            frameAd.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * Showing the ad also hides the top and option layouts; hiding the ad leaves them hidden.
     */
    public void showBeforePlayingFrameAd(boolean isShow) {
        if (frameAd != null) {
            frameAd.setVisibility(isShow ? VISIBLE : GONE);
            if (isShow && playerControlView != null) {
                playerControlView.setTopLayoutVisible(GONE);
                playerControlView.setOptLayoutVisible(GONE);
            }
        }
    }

    /**
     * 广告栏
     *
     * @param view view
     */
    public void addFrameAd(View view) {
        // Replaces any earlier ad view; a null view leaves the container untouched.
        if (view != null && frameAd != null) {
            frameAd.removeAllViews();
            frameAd.addView(view);
        }
    }

    /**
     * The ratio is width times pixel aspect over height, or 0 when either dimension is 0. Example:
     * 1920x1080 with pixel ratio 1 gives 1.778; with a 90° unapplied rotation it becomes 0.5625,
     * because the picture is shown turned. The old listener is removed before the new value is
     * stored, so there is at most one registration.
     */
    private void updateAspectRatio(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
        float videoAspectRatio = (height == 0 || width == 0) ? 0 : (width * pixelWidthHeightRatio) / height;
        if (surfaceView instanceof TextureView) {
            if (videoAspectRatio > 0 && (unAppliedRotationDegrees == 90 || unAppliedRotationDegrees == 270)) {
                videoAspectRatio = 1 / videoAspectRatio;
            }
            if (textureViewRotation != 0) {
                surfaceView.removeOnLayoutChangeListener(componentListener);
            }
            textureViewRotation = unAppliedRotationDegrees;
            if (textureViewRotation != 0) {
                surfaceView.addOnLayoutChangeListener(componentListener);
            }
            // Applied now and again on each layout change, because the matrix depends on the
            // view's current width and height.
            applyTextureViewRotation((TextureView) surfaceView, textureViewRotation);
        }
        onContentAspectRatioChanged(videoAspectRatio);
    }

    /**
     * 应用旋转
     */
    public static void applyTextureViewRotation(TextureView textureView, int textureViewRotation) {
        Matrix transformMatrix = new Matrix();
        float textureViewWidth = textureView.getWidth();
        float textureViewHeight = textureView.getHeight();
        // With zero size or zero rotation the identity matrix is set, which also clears any
        // earlier rotation.
        if (textureViewWidth != 0 && textureViewHeight != 0 && textureViewRotation != 0) {
            float pivotX = textureViewWidth / 2;
            float pivotY = textureViewHeight / 2;
            transformMatrix.postRotate(textureViewRotation, pivotX, pivotY);
            RectF originalTextureRect = new RectF(0, 0, textureViewWidth, textureViewHeight);
            RectF rotatedTextureRect = new RectF();
            transformMatrix.mapRect(rotatedTextureRect, originalTextureRect);
            transformMatrix.postScale(
                    textureViewWidth / rotatedTextureRect.width(),
                    textureViewHeight / rotatedTextureRect.height(),
                    pivotX,
                    pivotY);
        }
        textureView.setTransform(transformMatrix);
    }

    @Override
    public void playNext() {
        if (mControllerListener != null) {
            mControllerListener.nextVideo();
        }
    }

    /**
     * A ratio of 0 for unknown dimensions is passed through to the frame as is.
     */
    private void onContentAspectRatioChanged(float videoAspectRatio) {
        if (videoFrame != null) {
            videoFrame.setAspectRatio(videoAspectRatio);
        }
    }

    /**
     * Handles only the root view and ignores everything while in error or locked. DOWN records the
     * start point and clears the gesture flags. MOVE classifies and applies a gesture only in
     * fullscreen. UP finishes the gesture, so a tap in normal mode still reaches executePointer.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.player_root_view) {
            if (playState != PLAY_ERROR && !isLockScreen) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        mDownY = event.getY();
                        changePosition = false;
                        changeBrightness = false;
                        changeVolume = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (screen == SCREEN_FULLSCREEN) {
                            adjustPointer(event.getX() - mDownX, event.getY() - mDownY);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        executePointer();
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Each null check makes repeated calls a no-op, and nulling both fields lets
     * startProgressTimer build fresh instances.
     */
    private void cancelProgressTimer() {
        if (updateProgressTimer != null) {
            updateProgressTimer.cancel();
            updateProgressTimer = null;
        }
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
    }

    /**
     * Locking hides the top and option layouts and schedules the hide runnable. Unlocking shows
     * them again without scheduling a hide. While locked, onTouch ignores all gestures.
     */
    @Override
    public void lockScreen() {
        PlayerControlView view = playerControlView;
        if (view == null) {
            return;
        }
        isLockScreen = !isLockScreen;
        view.setTopLayoutVisible(isLockScreen ? GONE : VISIBLE);
        view.setOptLayoutVisible(isLockScreen ? GONE : VISIBLE);
        view.setLockImg(isLockScreen ? R.mipmap.full_lock_icon : R.mipmap.full_unlock_icon);
        if (isLockScreen) {
            showAndHideControllerView();
        }
    }

    @Override
    public void onFullScreen() {
        changeFullScreen(true);
    }

    /**
     * In fullscreen, back leaves fullscreen and cancels pending auto-hide; in normal mode it is
     * forwarded to the listener.
     */
    @Override
    public void doBack() {
        if (screen == SCREEN_FULLSCREEN) {
            changeFullScreen(false);
            removeCallbacks(showAndHideOptRunnable);
        } else {
            if (mControllerListener != null) {
                mControllerListener.onBackPressPage();
            }
        }
    }

    /**
     * Pauses like startPlay but does not report videoPause, then asks the listener to show its
     * feedback dialog whether or not playback was running.
     */
    @Override
    public void videoFeedback() {
        if (playHelper.isPlaying()) {
            playHelper.pause();
            cancelProgressTimer();
            removeCallbacks(showAndHideOptRunnable);
        }
        if (mControllerListener != null) {
            mControllerListener.showOperaFeedbackDialog();
        }
    }

    /**
     * A target at or past the duration counts as the end: onEnded runs and no seek is made.
     * Example: duration 120000 and msec 120000 end playback. A reported duration of 0 sends every
     * non-negative target there. Otherwise it seeks and resumes if paused.
     */
    @Override
    public void onSeekTo(long msec) {
        if (getDuration() <= msec) {
            onEnded();
            return;
        }
        playHelper.seekTo(msec);
        if (!playHelper.isPlaying()) {
            playHelper.start();
        }
    }

    /**
     * While the bar is dragged, auto-hide and progress ticks stop so the timer cannot move the bar
     * under the finger.
     */
    @Override
    public void dragSeekBar() {
        if (showAndHideOptRunnable != null) {
            removeCallbacks(showAndHideOptRunnable);
        }
        cancelProgressTimer();
    }

    /**
     * Cancelling first keeps at most one timer running; the first tick runs at once and later ones
     * every 300 ms.
     */
    private void startProgressTimer() {
        cancelProgressTimer();
        if (updateProgressTimer == null) {
            updateProgressTimer = new Timer();
        }
        if (progressTimerTask == null) {
            progressTimerTask = new ProgressTimerTask();
        }
        updateProgressTimer.schedule(progressTimerTask, 0, 300);
    }

    /**
     * Removing the pending runnable first makes the 3500 ms count from the latest call.
     */
    private void showAndHideControllerView() {
        removeCallbacks(showAndHideOptRunnable);
        postDelayed(showAndHideOptRunnable, 3500);
    }

    public boolean isLockScreen() {
        return isLockScreen;
    }

    public void setSpeed(float speed) {
        playHelper.setSpeed(speed);
    }

    public long getCurrentPosition(){
        return playHelper.getCurrentPosition();
    }


    public void setPlayerControllerListener(PlayerControllerListener playerControllerListener) {
        this.mControllerListener = playerControllerListener;
    }

    /**
     * Finishes a gesture on ACTION_UP. A seek drag commits scrollSeekToPosition, and a volume or
     * brightness drag dismisses its dialog. With no gesture it was a tap, so the controls are
     * shown and set to auto-hide only while playing.
     */
    private void executePointer() {
        isPlayComplete = false;
        if (playerControlView == null) {
            return;
        }
        if (changePosition) {
            playerControlView.stopDragSeekTo(scrollSeekToPosition);
        } else if (changeVolume || changeBrightness) {
            if (volumeBrightnessDialog != null && volumeBrightnessDialog.isShowing()) {
                volumeBrightnessDialog.dismiss();
            }
        } else {
            playerControlView.setTopLayoutVisible(VISIBLE);
            playerControlView.setOptLayoutVisible(VISIBLE);
            if (playHelper.isPlaying()) {
                showAndHideControllerView();
            } else {
                removeCallbacks(showAndHideOptRunnable);
            }
        }
    }

    /**
     * Runs on the main thread through ProgressTimerTask. The tick is counted before the attach
     * check, so watchTime grows even while detached. Once the position reaches 60000 ms,
     * showUnlockingDialog is called again on every tick.
     */
    private void onProgress(int progress, long currentPosition, long duration) {
        watchTime++;
        if (!isAttachedToWindow()) {
            return;
        }
        if (playerControlView != null) {
            playerControlView.setProgress(progress);
            playerControlView.setCurrentTimeText(UtilTools.stringForTime(currentPosition));
            playerControlView.setTotalTimeText(UtilTools.stringForTime(duration));
        }
        if (currentPosition >= 60 * 1000) {
            if (mControllerListener != null) {
                mControllerListener.showUnlockingDialog();
            }
        }
    }

    /**
     * The not-focusable and not-touchable flags let touches pass to the player's window beneath,
     * so the drag that opened the dialog keeps adjusting the value.
     */
    private AlertDialog createVolumeBrightnessDialog(View inflate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.PlayDialogStyle);
        builder.setView(inflate);
        AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
        return alertDialog;
    }

    /**
     * The dialog and its views are inflated once and reused. pLength is the 0–100 percentage from
     * adjustPointer, and for volume a value of 0 or below picks the muted icon.
     */
    private void showVolumeBrightness(boolean isVolume, int pLength) {
        if (volumeBrightnessDialog == null) {
            View inflate = View.inflate(mContext, R.layout.dialog_volume_brightness_view, null);
            brightnessVolumeIcon = inflate.findViewById(R.id.volume_brightness_icon);
            brightnessVolumeBar = inflate.findViewById(R.id.volume_brightness_progress);
            volumeBrightnessDialog = createVolumeBrightnessDialog(inflate);
        }
        if (isVolume) {
            brightnessVolumeIcon.setImageResource(pLength <= 0 ? R.mipmap.none_volume : R.mipmap.open_volume);
        } else {
            brightnessVolumeIcon.setImageResource(R.mipmap.brightness_icon);
        }
        brightnessVolumeBar.setProgress(pLength);
        if (!volumeBrightnessDialog.isShowing()) {
            volumeBrightnessDialog.show();
        }
    }

    @Override
    public long getDuration() {
        return playHelper.getDuration();
    }

    /**
     * 获取进度条的值
     *
     * @return int
     */
    public int getProgressBarValue() {
        return playerControlView.getProgress();
    }

    /**
     * 浏览进度
     *
     * @return long
     */
    public long getVideoCurTime() {
        try {
            return watchTime * 300 / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取总长度
     *
     * @return long
     */
    public long getTotalTime() {
        if (playHelper == null) {
            return 0;
        }
        long totalTime = playHelper.getDuration();
        return totalTime / 1000;
    }

    public void hideOptLayout() {
        playerControlView.setVisibility(View.GONE);
    }

    public void setPlayerFeedbackVisibility(int visibility) {
        if (playerControlView != null) {
            playerControlView.setPlayerFeedbackVisibility(visibility);
        }
    }

    private void adjustPointer(float deltaX, float deltaY) {
        // Shows the controls during a drag unless locked.
        playerControlView.setTopLayoutVisible(isLockScreen ? GONE : VISIBLE);
        playerControlView.setOptLayoutVisible(isLockScreen ? GONE : VISIBLE);
        Context context = mContext;
        float width = UtilTools.getScreenWidth(context);
        float height = UtilTools.getScreenHeight(context);
        float statusBarHeight = UtilTools.getStatusBarHeight(context);
        float absDeltaX = Math.abs(deltaX);
        float absDeltaY = Math.abs(deltaY);
        if (mDownX > width) { //滑动太靠右边
            return;
        }

        if (mDownY < statusBarHeight) { // 滑动太靠上
            return;
        }

        // The gesture type is chosen once, when either offset first exceeds 30 px, and kept until
        // the next ACTION_DOWN. A horizontal offset of 30 or more means seek; otherwise the left
        // half of the screen adjusts volume and the right half brightness.
        if (!changePosition && !changeVolume && !changeBrightness) {
            if (absDeltaX > 30 || absDeltaY > 30) {
                if (absDeltaX >= 30) {
                    changePosition = true;
                    playerControlView.startDragSeekTo();
                    playerControlView.setOptLayoutVisible(VISIBLE);
                } else if (mDownX < width * 0.5f) {
                    changeVolume = true;
                    currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                } else {
                    Activity activity = UtilTools.scanForActivity(context);
                    if (activity == null) {
                        return;
                    }
                    float screenBrightness = activity.getWindow().getAttributes().screenBrightness;
                    // A negative window brightness means the window follows the system setting, so
                    // the 0–255 system value is read; otherwise the 0–1 window value is scaled to
                    // 255. If the setting is missing, no gesture is chosen and the next move tries
                    // again.
                    if (screenBrightness < 0) {
                        try {
                            currentBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                        } catch (Settings.SettingNotFoundException e) {
                            return;
                        }
                    } else {
                        currentBrightness = screenBrightness * 255;
                    }
                    changeBrightness = true;
                }
            }
        }

        if (changePosition) { //滑动调节前后
            long currentPosition = playHelper.getCurrentPosition();
            long duration = playHelper.getDuration();
            // Dragging across the full screen width moves by one whole duration. Example: width
            // 2000, duration 600000, position 100000, dx 500 gives 250000, clamped to 0..duration,
            // with progress 41.
            scrollSeekToPosition = (long) (currentPosition + (deltaX * duration) / width);
            if (scrollSeekToPosition < 0) {
                scrollSeekToPosition = 0;
            } else if (scrollSeekToPosition > duration) {
                scrollSeekToPosition = duration;
            }
            int progress = duration == 0 ? 0 : (int) ((scrollSeekToPosition * 100) / duration);
            post(() -> {
                playerControlView.setCurrentTime(scrollSeekToPosition);
                playerControlView.setProgress(progress);
            });
        }

        if (changeVolume) { //滑动调节音量
            if (mAudioManager == null) {
                return;
            }
            deltaY = -deltaY;
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Negated because screen y grows downward, and tripled so a drag of one third of the
            // height spans the full range. Example: height 1080, max 15, current 5, drag up 180 px
            // gives a step of 7 and a shown percent of 50 + 33 = 83, clamped to 0–100.
            int setVolume = (int) (maxVolume * deltaY * 3 / height);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume + setVolume, 0);
            int volume = (int) ((deltaY * 3 * 100 / height + (currentVolume * 100 / maxVolume))); //音量
            int currentVolumePercent = volume > 100 ? 100 : (volume < 0 ? 0 : volume);
            showVolumeBrightness(true, currentVolumePercent); // 发起显示
        }

        if (changeBrightness) { //滑动调节亮度
            Activity activity = UtilTools.scanForActivity(context);
            if (activity == null) {
                return;
            }
            // Same scaling on the 0–255 scale, then divided by 255. Example: start 128, height
            // 1080, drag up 360 gives 128 + 255, or 1.5, clamped to 1. The floor is 0.01 rather
            // than 0, so the window value never goes to 0 or negative.
            float currentBrightnessPercent = (currentBrightness + (int) (-deltaY * 255 * 3 / height)) / 255;//亮度
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            if (currentBrightnessPercent >= 1) {
                layoutParams.screenBrightness = 1f;
                currentBrightnessPercent = 1;
            } else if (currentBrightnessPercent <= 0) {
                layoutParams.screenBrightness = 0.01f;
                currentBrightnessPercent = 0.01f;
            } else {
                layoutParams.screenBrightness = currentBrightnessPercent;
            }
            activity.getWindow().setAttributes(layoutParams);
            showVolumeBrightness(false, (int) (currentBrightnessPercent * 100));// 发起显示
        }
    }

    public int getScreen() {
        return screen;
    }

    /**
     * run() executes on the Timer's background thread and posts its work, so the helper and views
     * are used only on the main thread. A duration of 0 is replaced by 1 to avoid dividing by
     * zero; 30000 of 120000 gives 25.
     */
    public final class ProgressTimerTask extends TimerTask {

        private ProgressTimerTask() {
        }

        @Override
        public void run() {
            post(() -> {
                long currentPosition = playHelper.getCurrentPosition();
                long duration = playHelper.getDuration();
                int progress = (int) (currentPosition * 100L / (duration == 0 ? 1 : duration));
                onProgress(progress, currentPosition, duration);
            });
        }
    }

    /**
     * Hides the top and option layouts if the view is still attached when the delay expires.
     */
    public final class ShowAndHideOptRunnable implements Runnable {

        private ShowAndHideOptRunnable() {
        }

        @Override
        public void run() {
            if (isAttachedToWindow()) {
                PlayerControlView view = playerControlView;
                if (view != null) {
                    view.setTopLayoutVisible(GONE);
                    view.setOptLayoutVisible(GONE);
                }
            }
        }
    }

    /**
     * Reapplies the rotation using the latest textureViewRotation after each layout. The cast
     * holds because updateAspectRatio registers this listener only on a TextureView surface.
     */
    public final class ComponentListener implements View.OnLayoutChangeListener {

        private ComponentListener() {
        }

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            applyTextureViewRotation((TextureView) view, textureViewRotation);
        }
    }
}
