/*
 * Restricts an annotated int to the two clarity levels, 1 or 2, checked by lint at build time.
 */
package com.dralelio.drama.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        ClarityType.standard,
        ClarityType.high
})
@Retention(RetentionPolicy.CLASS)
public @interface ClarityType {
    //标清
    int standard = 1;

    //高清
    int high = 2;
}
