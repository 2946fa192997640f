/*
 * Restricts an annotated int to the show (1) or hide (2) animation choice, enforced by lint only.
 */
package com.dralelio.drama.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        FloatingUpdateType.SHOW,
        FloatingUpdateType.HIDE,
})

@Retention(RetentionPolicy.CLASS)
public @interface FloatingUpdateType {

    //显示动画
    int SHOW = 1;

    //隐藏动画
    int HIDE = 2;
}
