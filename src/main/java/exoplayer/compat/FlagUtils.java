/*
 * Bitwise helpers over plain int flags, with lint's WrongConstant check suppressed.
 */
package exoplayer.compat;

import android.annotation.SuppressLint;

public final class FlagUtils {
  /**
   * Same as orFlags(flag1, 0, 0), so it returns flag1 unchanged.
   */
  public static int toFlags(int flag1) {
    return orFlags(flag1, 0, 0);
  }

  @SuppressLint({"WrongConstant"})
  public static int orFlags(int flag1, int flag2, int flag3) {
    return flag1 | flag2 | flag3;
  }

  @SuppressLint({"WrongConstant"})
  public static int maskBits18(int flags) {
    // 0x18 keeps bits 3 and 4: 0x1F gives 0x18.
    return 0x18 & flags;
  }

  @SuppressLint({"WrongConstant"})
  public static int maskBits7(int flags) {
    return 7 & flags;
  }

  @SuppressLint({"WrongConstant"})
  public static int maskBit20(int flags) {
    return 0x20 & flags;
  }
}
