// Stand-in for the audio open SDK (not served): a scheduled radio programme.
package com.ximalaya.ting.android.opensdk.model.live.schedule;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.program.Program;

public class Schedule extends PlayableModel {
    @SerializedName("related_program")
    public Program relatedProgram;

    public Program getRelatedProgram() {
        return relatedProgram;
    }
}
