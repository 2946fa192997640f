/*
 * Restricts an annotated int to three episode item styles numbered 0 to 2; lint reports any other
 * value passed where this annotation applies.
 */
package com.dralelio.drama.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        EpisodeItemType.NORAMAL,
        EpisodeItemType.TITLE,
        EpisodeItemType.ADVERTISING,
})
@Retention(RetentionPolicy.CLASS)
public @interface EpisodeItemType {
    //普通样式
    int NORAMAL = 0;

    //有标题样式
    int TITLE = 1;

    //广告样式
    int ADVERTISING = 2;

}
