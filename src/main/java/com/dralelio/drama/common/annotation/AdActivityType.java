/*
 * Restricts an annotated String to one of four screen keys, checked by Android lint at build time;
 * CLASS retention keeps the annotation out of runtime reflection.
 */
package com.dralelio.drama.common.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        AdActivityType.HOME,
        AdActivityType.RECOGNITION,
        AdActivityType.ARTIST,
        AdActivityType.PLAYER})
@Retention(RetentionPolicy.CLASS)
public @interface AdActivityType {
    String HOME = "MainActivity_information_home";

    String RECOGNITION = "RecognitionActivity_information_Recognition";

    String ARTIST = "ArtistListActivity_information_artist";

    String PLAYER = "PlayerDetailActivity_information_player";
}
