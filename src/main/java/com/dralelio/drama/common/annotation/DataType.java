/*
 * Restricts an annotated int to the two home-data kinds, 1 or 2; lint flags any other literal at
 * build time.
 */
package com.dralelio.drama.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        DataType.NORMAL,
        DataType.PAGE
})
@Retention(RetentionPolicy.CLASS)
public @interface DataType {
    //首页“推荐”数据类型
    int NORMAL = 1;
    //首页 换一换 后数据类型
    int PAGE = 2;
}
