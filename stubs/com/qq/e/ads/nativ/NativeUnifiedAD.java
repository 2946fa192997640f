// Stand-in for the GDT ad SDK's self-rendered ad loader.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import adstandin.AdPlaceholder;

public class NativeUnifiedAD {
    private final String codeId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String codeId, NativeADUnifiedListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadData(int count) {
        AdPlaceholder.post(() -> {
            if (AdPlaceholder.noCode(codeId)) {
                listener.onNoAD(AdError.noCode());
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData(codeId));
            }
            listener.onADLoaded(ads);
        });
    }
}
