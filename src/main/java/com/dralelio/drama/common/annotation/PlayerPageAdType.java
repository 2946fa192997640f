/*
 * Restricts an annotated String to three ad placement keys on the player page; each value is the
 * same text as its constant name.
 */
package com.dralelio.drama.common.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        PlayerPageAdType.pause,
        PlayerPageAdType.play_before,
        PlayerPageAdType.detail
})
@Retention(RetentionPolicy.CLASS)
public @interface PlayerPageAdType {
    String pause = "pause";
    String play_before = "play_before";
    String detail = "detail";
}
