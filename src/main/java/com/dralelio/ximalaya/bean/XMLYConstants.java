/*
 * Shared string constants: an app key and secret, an image file name, and two name strings.
 */
package com.dralelio.ximalaya.bean;

public interface XMLYConstants {

    String appSecret = "YOUR_APP_SECRET";

    String appKey = "YOUR_APP_KEY";

    String track_playing_png = "track_playing.png";

    String TRACK_PLAYING = "track_playing";

    String TRACK_PLAY_HISTORY_LIST = "track_play_history_list";

}
