// Stand-in for the GDT ad SDK's ad size; the placeholder views size themselves.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    /**
     * Width and height are ignored in this stub, unlike the GDT SDK, which sizes ads by them.
     */
    public ADSize(int width, int height) {
    }
}
