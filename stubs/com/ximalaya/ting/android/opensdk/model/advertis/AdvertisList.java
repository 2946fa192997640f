// Stand-in for the audio open SDK (not served): the ads before a sound; the stand-in player plays none.
package com.ximalaya.ting.android.opensdk.model.advertis;

public class AdvertisList {
}
