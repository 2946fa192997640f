/*
 * Restricts an annotated String to seven user behaviour keys; each key is followed by an int ID
 * from 1 to 7 in the same order.
 */
package com.dralelio.drama.common.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        UserBehaviourType.BEHAVIOUR_PLAY,
        UserBehaviourType.BEHAVIOUR_PRAISE,
        UserBehaviourType.BEHAVIOUR_COMPLETE,
        UserBehaviourType.BEHAVIOUR_DOWNLOAD,
        UserBehaviourType.BEHAVIOUR_SEARCH_AND_CLICK,
        UserBehaviourType.BEHAVIOUR_DISLIKE,
        UserBehaviourType.BEHAVIOUR_COLLECTION,

})
@Retention(RetentionPolicy.CLASS)
public @interface UserBehaviourType {
    String BEHAVIOUR_PLAY = "play";
    // The *_ID ints are not listed in the StringDef, so lint does not check them; keeping each ID
    // beside its string is the only link between the pair.
    int BEHAVIOUR_PLAY_ID = 1;
    String BEHAVIOUR_PRAISE = "praise";
    int BEHAVIOUR_PRAISE_ID = 2;
    String BEHAVIOUR_COMPLETE = "complete";
    int BEHAVIOUR_COMPLETE_ID = 3;
    String BEHAVIOUR_DOWNLOAD = "download";
    int BEHAVIOUR_DOWNLOAD_ID = 4;
    String BEHAVIOUR_SEARCH_AND_CLICK = "searchAndClick";
    int BEHAVIOUR_SEARCH_AND_CLICK_ID = 5;
    String BEHAVIOUR_DISLIKE = "dislike";
    int BEHAVIOUR_DISLIKE_ID = 6;
    String BEHAVIOUR_COLLECTION = "collect";
    int BEHAVIOUR_COLLECTION_ID = 7;
}
