/*
 * Restricts an annotated int to three item styles, 0 to 2; here 1 means the advertising style,
 * unlike EpisodeItemType where advertising is 2.
 */
package com.dralelio.drama.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        HotRecommendOperaItemType.NORAMAL_HT,
        HotRecommendOperaItemType.ADVERTISING,
        HotRecommendOperaItemType.NORAMAL_OPERA,
})
@Retention(RetentionPolicy.CLASS)
public @interface HotRecommendOperaItemType {

    //精彩演唱 普通类型
    int NORAMAL_HT = 0;

    //精彩演唱 广告样式
    int ADVERTISING = 1;

    //精彩演唱tab下 更多 普通样式
    int NORAMAL_OPERA = 2;

}
