/*
 * Restricts an annotated int to the download states set on OperaBean; ERROR is 0 and OTHER is -1,
 * so the numbers do not follow the order a task moves through.
 */
package com.dralelio.drama.common.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        OperaStatus.COMPLETE,
        OperaStatus.ERROR,
        OperaStatus.STOP,
        OperaStatus.WAITING,
        OperaStatus.LOADING,
        OperaStatus.PREPARE,
        OperaStatus.POST_PREPARE,
        OperaStatus.CANCEL,
        OperaStatus.OTHER
})
@Retention(RetentionPolicy.CLASS)
public @interface OperaStatus {
    int COMPLETE = 1;
    int ERROR = 0;
    int STOP = 2;
    int WAITING = 3;
    int LOADING = 4;
    int PREPARE = 5;
    int POST_PREPARE = 6;
    int CANCEL = 7;
    int OTHER = -1;
}
