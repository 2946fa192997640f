/*
 * Restricts an annotated int to how the track play page was opened: the normal flow (1) or the
 * floating-play flow (2).
 */
package com.dralelio.drama.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        TrackPlayActivityType.NORMAL,
        TrackPlayActivityType.FLOATING,
})
@Retention(RetentionPolicy.CLASS)
public @interface TrackPlayActivityType {

    //页面正常打开 流程
    int NORMAL = 1;
    //播放大图按钮打开 悬浮播放流程
    int FLOATING = 2;

}
