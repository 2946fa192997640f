/*
 * Restricts an annotated int to 0, 1 or 2; NORMAL is 0, so a fresh int field defaults to it before
 * any other value is set.
 */
package com.dralelio.drama.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        HotVideoType.NORMAL,
        HotVideoType.ALL,
        HotVideoType.PART
})
@Retention(RetentionPolicy.CLASS)

public @interface HotVideoType {

    //初始值 0
    int NORMAL = 0;

    //精彩演唱的整部
    int ALL = 1;

    //精彩演唱看过前半部的
    int PART = 2;

}
