// Stand-in for the audio open SDK (not served): the play modes.
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayListControl {
    public enum PlayMode {
        PLAY_MODEL_LIST,
        PLAY_MODEL_LIST_LOOP,
        PLAY_MODEL_RANDOM,
        PLAY_MODEL_SINGLE_LOOP
    }
}
