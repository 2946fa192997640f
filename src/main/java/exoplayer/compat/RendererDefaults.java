/*
 * Static no-op for Renderer.setPlaybackSpeed taking the renderer first; the declared
 * ExoPlaybackException is never thrown.
 */
package exoplayer.compat;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Renderer;

public final class RendererDefaults {
  public static void $default$setPlaybackSpeed(Renderer _this, float currentPlaybackSpeed, float targetPlaybackSpeed) throws ExoPlaybackException {}
}
