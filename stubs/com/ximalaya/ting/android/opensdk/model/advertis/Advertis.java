// Stand-in for the audio open SDK (not served): an audio ad; the stand-in player plays none.
package com.ximalaya.ting.android.opensdk.model.advertis;

public class Advertis {
}
