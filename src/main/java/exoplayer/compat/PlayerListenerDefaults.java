/*
 * Static no-op bodies for the callbacks of ExoPlayer's Player.Listener, covering player, audio,
 * video, text, metadata and device events. Each method receives the listener as its first argument
 * and the callback's own values after it, reads none of them, and returns at once, so any callback
 * routed here has no effect. They keep no state, so call order does not matter. Unlike
 * EventListenerDefaults, nothing here is marked @Deprecated, and it adds callbacks such as
 * onVolumeChanged and onVideoSizeChanged.
 */
package exoplayer.compat;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public final class PlayerListenerDefaults {
  public static void $default$onAudioAttributesChanged(Player.Listener _this, AudioAttributes audioAttributes) {}

  public static void $default$onAudioSessionIdChanged(Player.Listener _this, int audioSessionId) {}

  public static void $default$onAvailableCommandsChanged(Player.Listener _this, Player.Commands availableCommands) {}

  /**
   * Raw List of cues; any list, including an empty one or null, is accepted and ignored.
   */
  public static void $default$onCues(Player.Listener _this, List cues) {}

  public static void $default$onDeviceInfoChanged(Player.Listener _this, DeviceInfo deviceInfo) {}

  /**
   * Volume and mute flag arrive together but are not read, so a volume of 0 with muted false is
   * treated the same as any other pair.
   */
  public static void $default$onDeviceVolumeChanged(Player.Listener _this, int volume, boolean muted) {}

  /**
   * The player and Player.Events are both ignored; no events are inspected or forwarded.
   */
  public static void $default$onEvents(Player.Listener _this, Player player, Player.Events events) {}

  public static void $default$onIsLoadingChanged(Player.Listener _this, boolean isLoading) {}

  public static void $default$onIsPlayingChanged(Player.Listener _this, boolean isPlaying) {}

  public static void $default$onMediaItemTransition(Player.Listener _this, MediaItem mediaItem, int reason) {}

  public static void $default$onMediaMetadataChanged(Player.Listener _this, MediaMetadata mediaMetadata) {}

  public static void $default$onMetadata(Player.Listener _this, Metadata metadata) {}

  public static void $default$onPlayWhenReadyChanged(Player.Listener _this, boolean playWhenReady, int reason) {}

  public static void $default$onPlaybackParametersChanged(Player.Listener _this, PlaybackParameters playbackParameters) {}

  public static void $default$onPlaybackStateChanged(Player.Listener _this, int playbackState) {}

  public static void $default$onPlaybackSuppressionReasonChanged(Player.Listener _this, int playbackSuppressionReason) {}

  public static void $default$onPlayerError(Player.Listener _this, PlaybackException error) {}

  /**
   * Ignores the PlaybackException, so a null error is harmless.
   */
  public static void $default$onPlayerErrorChanged(Player.Listener _this, PlaybackException error) {}

  public static void $default$onPlaylistMetadataChanged(Player.Listener _this, MediaMetadata mediaMetadata) {}

  /**
   * Only the position-pair overload exists here, unlike EventListenerDefaults, which also has the
   * single-reason form.
   */
  public static void $default$onPositionDiscontinuity(Player.Listener _this, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

  public static void $default$onRenderedFirstFrame(Player.Listener _this) {}

  public static void $default$onRepeatModeChanged(Player.Listener _this, int repeatMode) {}

  public static void $default$onSeekBackIncrementChanged(Player.Listener _this, long seekBackIncrementMs) {}

  public static void $default$onSeekForwardIncrementChanged(Player.Listener _this, long seekForwardIncrementMs) {}

  public static void $default$onShuffleModeEnabledChanged(Player.Listener _this, boolean shuffleModeEnabled) {}

  public static void $default$onSkipSilenceEnabledChanged(Player.Listener _this, boolean skipSilenceEnabled) {}

  /**
   * Width and height are ignored, so zero or negative sizes need no special handling.
   */
  public static void $default$onSurfaceSizeChanged(Player.Listener _this, int width, int height) {}

  public static void $default$onTimelineChanged(Player.Listener _this, Timeline timeline, int reason) {}

  public static void $default$onTracksChanged(Player.Listener _this, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

  public static void $default$onVideoSizeChanged(Player.Listener _this, VideoSize videoSize) {}

  /**
   * Float volume is not range-checked; any value, such as 1.5f, is simply dropped.
   */
  public static void $default$onVolumeChanged(Player.Listener _this, float volume) {}
}
