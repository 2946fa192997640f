// Stand-in for the audio open SDK (not served): a playback error; its message tells MediaPlayer's what.
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayerException extends Exception {
    public XmPlayerException(String message) {
        super(message);
    }
}
