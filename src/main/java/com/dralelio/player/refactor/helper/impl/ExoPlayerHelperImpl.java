/*
 * Implements PlayHelper on ExoPlayer and registers itself as the player's listener, translating
 * engine events into PlayVideoStatusListener calls. prepare builds a single SimpleExoPlayer; until
 * then every control method does nothing and the query methods return 0 or false. loadByUrl
 * detaches the view's surface, builds the media item, re-registers this listener, seeks, prepares
 * and reattaches the surface, and playback starts by itself once buffered. Engine events are
 * dropped while no status listener is set.
 */
package com.dralelio.player.refactor.helper.impl;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.VideoSize;
import com.dralelio.player.refactor.helper.PlayHelper;
import com.dralelio.player.refactor.helper.PlayVideoStatusListener;
import com.dralelio.player.refactor.ui.PlayerView2;

public class ExoPlayerHelperImpl implements PlayHelper, Player.Listener {
    public static final String TAG = "ExoPlayerHelperImpl";
    /**
     * Created by prepare; while it is null every method below returns early.
     */
    public SimpleExoPlayer exoPlayer;
    public PlayVideoStatusListener playVideoStatusListener;

    @Override
    public void prepare(Context context) {
        // A null context leaves the player unbuilt, so all later calls stay no-ops.
        if (context == null) {
            return;
        }
        // The null check makes repeated prepare calls reuse the existing player instead of
        // building another.
        if (exoPlayer == null) {
            // Adaptive track selection together with the bandwidth meter lets the player switch
            // between stream variants as measured bandwidth changes.
            AdaptiveTrackSelection.Factory adaptiveTrackSelection = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, adaptiveTrackSelection);
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder().build();
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);

            exoPlayer = new SimpleExoPlayer.Builder(context, renderersFactory)
                    .setTrackSelector(trackSelector)
                    .setLoadControl(loadControl)
                    .setBandwidthMeter(bandwidthMeter)
                    .build();
        }
    }

    @Override
    public void start() {
        if (exoPlayer != null) {
            exoPlayer.play();
        }
    }

    @Override
    public void pause() {
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }

    @Override
    public void release() {
        if (exoPlayer != null) {
            // The surface is detached before release so the player no longer renders into the
            // view.
            exoPlayer.clearVideoSurface();
            exoPlayer.release();
        }
    }

    @Override
    public long getCurrentPosition() {
        if (exoPlayer != null) {
            return exoPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (exoPlayer != null) {
            // While the duration is unknown ExoPlayer reports C.TIME_UNSET, a negative value,
            // which is returned unchanged.
            return exoPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public void loadByUrl(PlayerView2 playerView, String url, long videoProgress) {
        // Without a prepared player nothing loads; playerView and url must be non-null because
        // both are dereferenced below.
        if (exoPlayer == null) {
            return;
        }

        // Removing here and adding back below keeps this object registered only once across
        // repeated loads.
        exoPlayer.removeListener(this);
        View surfaceView = playerView.getSurfaceView();
        // The view type picks the clear and set calls; a view that is neither TextureView nor
        // SurfaceView is never attached.
        boolean isTextureView = surfaceView instanceof TextureView;
        // The old surface is detached while the new item is set up and attached again at the end
        // of this method.
        if (isTextureView) {
            exoPlayer.clearVideoTextureView((TextureView) surfaceView);
        } else if (surfaceView instanceof SurfaceView) {
            exoPlayer.clearVideoSurfaceView((SurfaceView) surfaceView);
        }

        MediaItem mediaItem;
        // Any url containing .m3u8, even before a query string, is tagged as HLS explicitly; other
        // urls leave format detection to ExoPlayer.
        if (url.contains(".m3u8")) {
            mediaItem = new MediaItem.Builder()
                    .setUri(url)
                    .setMimeType(MimeTypes.APPLICATION_M3U8)
                    .build();
        } else {
            mediaItem = new MediaItem.Builder().setUri(url).build();
        }

        exoPlayer.addListener(this);
        // With repeat off the player reaches the ended state after one play-through, which
        // triggers onEnded.
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        exoPlayer.setMediaItem(mediaItem);
        // Progress is in milliseconds and 1000 or less starts from the beginning, so a saved 800
        // plays from 0 while 5000 seeks to 5 s.
        if (videoProgress > 1000) {
            // Seeking before prepare is allowed; the player applies the position when it loads the
            // item.
            seekTo(videoProgress);
        }
        exoPlayer.prepare();
        // Playback begins by itself once enough is buffered, with no separate start call needed.
        exoPlayer.setPlayWhenReady(true);
        if (isTextureView) {
            exoPlayer.setVideoTextureView((TextureView) surfaceView);
        } else if (surfaceView instanceof SurfaceView) {
            exoPlayer.setVideoSurfaceView((SurfaceView) surfaceView);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (exoPlayer != null) {
            // Pitch stays at 1, so only the rate changes; for example 1.5 plays 50% faster at
            // normal pitch.
            PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1f);
            exoPlayer.setPlaybackParameters(playbackParameters);
        }
    }

    @Override
    public void setVolume(float volume) {
        if (exoPlayer != null) {
            exoPlayer.setVolume(volume);
        }
    }

    @Override
    public boolean isPlaying() {
        // False both when no player exists and when the player is paused or buffering.
        return exoPlayer != null && exoPlayer.isPlaying();
    }

    @Override
    public void seekTo(long positionMs) {
        if (exoPlayer != null) {
            exoPlayer.seekTo(positionMs);
        }
    }

    @Override
    public void setVideoStatusListener(PlayVideoStatusListener listener) {
        this.playVideoStatusListener = listener;
    }

    /**
     * 监听视频状态的变化
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Events arriving before a listener is set are dropped, not queued.
        if (playVideoStatusListener == null) {
            return;
        }
        if (playbackState == Player.STATE_IDLE) {
            playVideoStatusListener.onIdle();
        } else if (playbackState == Player.STATE_BUFFERING) {
            playVideoStatusListener.onBuffering();
        } else if (playbackState == Player.STATE_READY) {
            // READY while paused sends nothing; onReady fires only when the player is ready and
            // set to play.
            if (playWhenReady) {
                playVideoStatusListener.onReady();
            }
        } else if (playbackState == Player.STATE_ENDED) {
            playVideoStatusListener.onEnded();
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // Forwards every play or pause intent change whatever its reason, including the one caused
        // by setPlayWhenReady(true) in loadByUrl.
        if (playVideoStatusListener != null) {
            playVideoStatusListener.changePlayWhenReady(playWhenReady);
        }
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        if (playVideoStatusListener != null) {
            // Unpacks VideoSize into plain numbers, keeping ExoPlayer types out of the listener
            // interface.
            playVideoStatusListener.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        if (playVideoStatusListener != null) {
            // The PlaybackException is not passed on; listeners learn only that an error occurred.
            playVideoStatusListener.onError();
        }
    }
}
