/*
 * Static no-op bodies for the callbacks of ExoPlayer's Player.EventListener. Each method takes the
 * listener as its first argument, followed by that callback's own parameters, and returns without
 * reading any of them, so routing a callback here leaves player and listener state untouched. The
 * methods share no state, so they can be called in any order and from any thread.
 */
package exoplayer.compat;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;

public final class EventListenerDefaults {
  @Deprecated
  public static void $default$onLoadingChanged(Player.EventListener _this, boolean isLoading) {}

  @Deprecated
  public static void $default$onPlayerStateChanged(Player.EventListener _this, boolean playWhenReady, int playbackState) {}

  /**
   * Single-reason form; the overload further down also takes old and new Player.PositionInfo, and
   * the two are told apart by parameter list.
   */
  @Deprecated
  public static void $default$onPositionDiscontinuity(Player.EventListener _this, int reason) {}

  @Deprecated
  public static void $default$onSeekProcessed(Player.EventListener _this) {}

  /**
   * Takes a raw List, so a list of any element type can be passed; it is never read.
   */
  @Deprecated
  public static void $default$onStaticMetadataChanged(Player.EventListener _this, List metadataList) {}

  public static void $default$onAvailableCommandsChanged(Player.EventListener _this, Player.Commands availableCommands) {}

  /**
   * Receives both the player and the grouped Player.Events, and like the rest ignores them.
   */
  public static void $default$onEvents(Player.EventListener _this, Player player, Player.Events events) {}

  public static void $default$onIsLoadingChanged(Player.EventListener _this, boolean isLoading) {}

  public static void $default$onIsPlayingChanged(Player.EventListener _this, boolean isPlaying) {}

  /**
   * Millisecond values such as this one are ignored, so zero or negative values pass through
   * without effect.
   */
  public static void $default$onMaxSeekToPreviousPositionChanged(Player.EventListener _this, int maxSeekToPreviousPositionMs) {}

  public static void $default$onMediaItemTransition(Player.EventListener _this, MediaItem mediaItem, int reason) {}

  public static void $default$onMediaMetadataChanged(Player.EventListener _this, MediaMetadata mediaMetadata) {}

  public static void $default$onPlayWhenReadyChanged(Player.EventListener _this, boolean playWhenReady, int reason) {}

  public static void $default$onPlaybackParametersChanged(Player.EventListener _this, PlaybackParameters playbackParameters) {}

  public static void $default$onPlaybackStateChanged(Player.EventListener _this, int playbackState) {}

  public static void $default$onPlaybackSuppressionReasonChanged(Player.EventListener _this, int playbackSuppressionReason) {}

  /**
   * Neither error callback dereferences its PlaybackException, so passing null here causes no
   * exception.
   */
  public static void $default$onPlayerError(Player.EventListener _this, PlaybackException error) {}

  public static void $default$onPlayerErrorChanged(Player.EventListener _this, PlaybackException error) {}

  public static void $default$onPlaylistMetadataChanged(Player.EventListener _this, MediaMetadata mediaMetadata) {}

  public static void $default$onPositionDiscontinuity(Player.EventListener _this, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

  public static void $default$onRepeatModeChanged(Player.EventListener _this, int repeatMode) {}

  public static void $default$onSeekBackIncrementChanged(Player.EventListener _this, long seekBackIncrementMs) {}

  public static void $default$onSeekForwardIncrementChanged(Player.EventListener _this, long seekForwardIncrementMs) {}

  public static void $default$onShuffleModeEnabledChanged(Player.EventListener _this, boolean shuffleModeEnabled) {}

  public static void $default$onTimelineChanged(Player.EventListener _this, Timeline timeline, int reason) {}

  /**
   * Track groups and selections are ignored, so neither array needs to be non-null.
   */
  public static void $default$onTracksChanged(Player.EventListener _this, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
}
