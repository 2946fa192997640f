// Stand-in for the TT ad SDK's constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1, HORIZONTAL = 2;
    public static final int IMAGE_MODE_SMALL_IMG = 2, IMAGE_MODE_LARGE_IMG = 3, IMAGE_MODE_GROUP_IMG = 4,
            IMAGE_MODE_VIDEO = 5, IMAGE_MODE_VIDEO_VERTICAL = 15, IMAGE_MODE_VERTICAL_IMG = 16;
}
