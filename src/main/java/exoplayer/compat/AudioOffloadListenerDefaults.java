/*
 * No-op static versions of two ExoPlayer.AudioOffloadListener callbacks; each takes the listener
 * as its first argument and ignores every argument.
 */
package exoplayer.compat;

import com.google.android.exoplayer2.ExoPlayer;

public final class AudioOffloadListenerDefaults {
  public static void $default$onExperimentalOffloadSchedulingEnabledChanged(ExoPlayer.AudioOffloadListener _this, boolean offloadSchedulingEnabled) {}

  public static void $default$onExperimentalSleepingForOffloadChanged(ExoPlayer.AudioOffloadListener _this, boolean sleepingForOffload) {}
}
