/*
 * Restricts an annotated int to a left (0) or right (1) position, checked by lint.
 */
package com.dralelio.drama.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        OperaPos.left,
        OperaPos.right
})
@Retention(RetentionPolicy.CLASS)
public @interface OperaPos {
    int left = 0;
    int right = 1;
}
