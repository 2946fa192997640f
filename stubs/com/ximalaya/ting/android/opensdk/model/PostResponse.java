// Stand-in for the audio open SDK (not served): answer of a report; code 0 means accepted.
package com.ximalaya.ting.android.opensdk.model;

public class PostResponse {
    public int code;

    public int getCode() {
        return code;
    }
}
