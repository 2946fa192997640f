/*
 * Restricts an annotated int to plain loading (0) or loading then playing the current track (1).
 */
package com.dralelio.drama.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        TrackLoadType.normal,
        TrackLoadType.loadPlay
})
@Retention(RetentionPolicy.CLASS)
public @interface TrackLoadType {
    //正常加载数据
    int normal = 0;

    //加载完成后 播放当前歌曲
    int loadPlay = 1;
}
