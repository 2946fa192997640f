/*
 * Builds a query from the channel and device identifiers and sends it through
 * DramaApi.getChannelInfo. The request runs on an IO thread, delivers its result on the main
 * thread, and is disposed with the owner's lifecycle. A non-empty source channel in the answer
 * replaces the saved channel. Success and failure both end in the listener's onFinish, so a caller
 * can wait on it before going on.
 */
package com.dralelio.drama.common;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.ConfigUtils;
import com.dralelio.drama.model.ChannelInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the channel server which channel this install came from and saves it; the callback runs on
 * the main thread once the request has answered or failed.
 */
public final class ChannelInfoManager {

    public static final ChannelInfoManager instance = new ChannelInfoManager();

    public static ChannelInfoManager get() {
        return instance;
    }

    public void requestChannelInfo(LifecycleOwner owner, OnChannelInfoListener listener) {
        Map<String, String> query = new HashMap<>();
        // These are the same coid and ncoid values that InitUnionIdTask.DeviceInfo reports.
        query.put("coid", "15");
        query.put("ncoid", "3");
        query.put("channel", ConfigUtils.getChannel(Utils.getApp()));
        String imei = ConfigUtils.getDeviceImei();
        // A missing IMEI is sent as an empty string; the other identifiers are sent as ConfigUtils
        // returns them.
        query.put("imei", imei == null ? "" : imei);
        query.put("oaid", ConfigUtils.getOaid());
        query.put("androidId", ConfigUtils.getAndroidId(Utils.getApp()));
        ApiManager.getInstance()
                .dramaApi()
                .getChannelInfo(query)
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new ResultCallback<ChannelInfo>() {
                    @Override
                    public void onSuccess(ChannelInfo channelInfo) {
                        // A null answer or an empty source channel keeps the channel already
                        // saved.
                        if (channelInfo != null && !TextUtils.isEmpty(channelInfo.getSourceChannel())) {
                            ConfigUtils.setChannel(channelInfo.getSourceChannel());
                        }
                        listener.onFinish();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Failure still calls onFinish, so a caller never waits on a failed
                        // request.
                        listener.onFinish();
                    }
                });
    }

    public interface OnChannelInfoListener {
        void onFinish();
    }
}
