// Stand-in for the audio open SDK (not served): a playback error with MediaPlayer's what/extra.
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayerException extends Exception {
    public final int what;
    public final int extra;

    public XmPlayerException(int what, int extra, String message) {
        super(message);
        this.what = what;
        this.extra = extra;
    }

    public int getWhat() {
        return what;
    }

    public int getExtra() {
        return extra;
    }
}
