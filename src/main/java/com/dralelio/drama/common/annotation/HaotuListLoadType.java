/*
 * Restricts an annotated int to three list load modes, 0 to 2; since 0 is load-more, an int field
 * left at its Java default already means load-more.
 */
package com.dralelio.drama.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        HaotuListLoadType.LOAD_MORE,
        HaotuListLoadType.REFRESH,
        HaotuListLoadType.FIRST_REFRESH
})
@Retention(RetentionPolicy.CLASS)
public @interface HaotuListLoadType {

    //加载更多
    int LOAD_MORE = 0;


    //刷新
    int REFRESH = 1;

    //第一次刷新
    int FIRST_REFRESH = 2;
}
