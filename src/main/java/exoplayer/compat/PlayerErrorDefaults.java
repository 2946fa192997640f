package exoplayer.compat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;

public final class PlayerErrorDefaults {
  /**
   * Forwards to getPlayerError on the same player, so the result, including null, is whatever
   * that method returns.
   */
  public static PlaybackException $default$getPlayerError(ExoPlayer _this) {
    return _this.getPlayerError();
  }
}
