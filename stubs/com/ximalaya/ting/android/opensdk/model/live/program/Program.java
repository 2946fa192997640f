// Stand-in for the audio open SDK (not served): a radio programme.
package com.ximalaya.ting.android.opensdk.model.live.program;

import com.google.gson.annotations.SerializedName;

public class Program {
    @SerializedName("program_name")
    public String programName;
    @SerializedName("back_pic_url")
    public String backPicUrl;

    public String getProgramName() {
        return programName;
    }

    public String getBackPicUrl() {
        return backPicUrl;
    }
}
