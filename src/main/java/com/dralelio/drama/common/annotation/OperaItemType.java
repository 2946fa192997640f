/*
 * Restricts an annotated int to five opera list item styles with values 0, 1, 2, 4 and 5; there is
 * no 3, so code must not treat them as a dense range.
 */
package com.dralelio.drama.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        OperaItemType.NORAMAL,
        OperaItemType.ADVERTISING,
        OperaItemType.DIVIDER,
        OperaItemType.BIG_ADVERTISING,
        OperaItemType.HAOTU_NORAMAL,
})
@Retention(RetentionPolicy.CLASS)
public @interface OperaItemType {
    //戏曲列表 降噪好图 普通样式
    int NORAMAL = 0;

    //广告样式
    int ADVERTISING = 1;

    //分割线
    int DIVIDER = 2;

    //大广告
    int BIG_ADVERTISING = 4;

    //好图降噪戏曲列表
    int HAOTU_NORAMAL = 5;
}
