/*
 * Restricts an annotated int to the player page's entry source, 0 to 2; 0 is the home source, so
 * an int left at its default reads as home.
 */
package com.dralelio.drama.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        PlayerPageSource.NORMAL,
        PlayerPageSource.SEARCH,
        PlayerPageSource.SEGMENT_EPISODE
})
@Retention(RetentionPolicy.CLASS)

public @interface PlayerPageSource {
    //播放器页面来源，首页来源
    int NORMAL = 0;
    //播放器页面来源，搜索结果页
    int SEARCH = 1;
    //播放器页面来源，分集
    int SEGMENT_EPISODE = 2;
}
