/*
 * Loads a reward video through the com.qq.e SDK and plays it as soon as its media is cached,
 * passing SDK callbacks on to the matching AdLoadListener calls. requestAD builds the
 * RewardVideoAD with an anonymous listener, stores it in mRewardVideoAD and then starts loading,
 * so all later work happens in the callbacks. getAdEntity returns whatever the last requestAD
 * stored, and null before the first call.
 */
package com.eldatix.adlib.ad.impl.reward;

import androidx.annotation.NonNull;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.adlib.ad.impl.AdInterface;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.adlib.ad.model.AdParam;

import java.util.Map;

public class GdtRewardImpl implements AdInterface<RewardVideoAD> {

    public RewardVideoAD mRewardVideoAD;

    @Override
    public void requestAD(@NonNull AdParam param, @NonNull AdLoadListener listener) {
        // The field is assigned before loadAD runs, so the cached callback can reach the object
        // through mRewardVideoAD; each new requestAD replaces it.
        mRewardVideoAD = new RewardVideoAD(param.getContext(), param.getAdCodeId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {

            }

            @Override
            public void onVideoCached() { // 视频素材缓存成功，可在此回调后进行广告展示

                // Showing is triggered here rather than in onADLoad, and success is reported with
                // a null payload only after showAD has been called.
                if (mRewardVideoAD != null) {
                    mRewardVideoAD.showAD();
                }

                listener.loadAdSuccess(null);
            }

            @Override
            public void onADShow() {

                listener.onAdShow();
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                listener.onReward(map);
            }

            @Override
            public void onADClick() {

                listener.onAdClick();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
            }

            @Override
            public void onADClose() {

                listener.onAdDismiss();
            }

            @Override
            public void onError(AdError adError) {

                // The integer error code is turned into a string to fit the listener's
                // string-based error signature.
                listener.loadAdError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());

            }
        });
        /**
         * 加载广告
         */
        mRewardVideoAD.loadAD();
    }

    @Override
    public RewardVideoAD getAdEntity() {
        return mRewardVideoAD;
    }
}
