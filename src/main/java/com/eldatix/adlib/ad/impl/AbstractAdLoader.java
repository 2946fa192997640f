/*
 * Picks which ad network to ask for an ad for one ad slot, falls back through candidate ads when a
 * request fails, and reports each step to Sensors Data analytics. loadAd chooses between the
 * priority list and the common switch list. loadSecondAd and loadFirstAd walk their list by index.
 * loadGDTAd or loadTTAd get a network-specific AdInterface from the subclass factory methods and
 * request with it. A failed request calls back into the same walker at the next index, so the
 * chain advances through callbacks rather than a loop, and the priority list drops through to the
 * common list once used up. Every attempt writes its ad code and app id into the one shared
 * mAdParam, and a success stores its AdInterface and forwards events to mAdLoadListener.
 */
package com.eldatix.adlib.ad.impl;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.MapUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.eldatix.adlib.ad.bean.ADBean.DetailBean;
import com.eldatix.adlib.ad.bean.ADBean.DetailBean.CommonSwitchBean;
import com.eldatix.adlib.ad.bean.ADBean.DetailBean.MultiAdsBean;
import com.eldatix.adlib.ad.listener.AdLoadListener;
import com.eldatix.adlib.ad.model.AdParam;
import com.eldatix.adlib.ad.post.AdClickPost;
import com.eldatix.yblib.utils.ConfigUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名: 广告位去加载广告的人，不负责具体加载操作实现
 * 广告位  Loader  实际的库  Impl
 **/

public abstract class AbstractAdLoader {

    public static final String TAG = AbstractAdLoader.class.getSimpleName();

    /**
     * Resource codes matched against getResource() of a priority entry or of the detail bean to
     * choose the GDT or TT implementation; any other value is skipped.
     */
    public static final int AD_GDT = 15;
    public static final int AD_TT = 10;

    /**
     * Holds the implementation whose request last succeeded; stays null until some loadAdSuccess
     * arrives.
     */
    public AdInterface<?> mAdInterface;
    public final AdParam mAdParam;
    public final DetailBean mDetailBean;
    /**
     * Read through getAdLoadListener() inside each callback, so a listener set after loadAd still
     * gets later events; may be null, and every use checks for that.
     */
    public AdLoadListener mAdLoadListener;

    /**
     * Factory called once for each GDT attempt in the fallback chain, before tracking and
     * requesting.
     */
    public abstract AdInterface<?> createGdtAdImpl();

    public abstract AdInterface<?> createTTAdImpl();

    public AbstractAdLoader(AdParam adParam, DetailBean detailBean) {
        mAdParam = adParam;
        mDetailBean = detailBean;
    }

    /**
     * 加载广告
     */
    public void loadAd() {

        // With no detail or param there is nothing to try, so the listener, if any, gets error
        // code "-1" at once.
        if (mDetailBean == null || mAdParam == null) {
            if (mAdLoadListener != null) {
                mAdLoadListener.loadAdError("-1", "Ad detail bean is null.");
            }
            return;
        }

        List<CommonSwitchBean> commonSwitch = mDetailBean.getCommonSwitch();
        List<MultiAdsBean> multiAdsList = mDetailBean.getMultiAdsList();

        boolean isMultiAdsEmpty = (multiAdsList == null || multiAdsList.size() == 0);
        // The priority list is used only when it has entries and isMultiAds equals 1; otherwise
        // the common list is tried from index 0.
        boolean isMultiAds = mDetailBean.getIsMultiAds() == 1;

        //没有优先展示广告
        if (isMultiAdsEmpty || !isMultiAds) {
            if (commonSwitch != null && commonSwitch.size() > 0) {
                loadFirstAd(mDetailBean, commonSwitch, 0);
            } else {
                if (mAdLoadListener != null) {
                    mAdLoadListener.loadAdError("-1", "Ad detail inner content is null.");
                }
            }
            return;
        }
        // Priority entries go first; loadSecondAd itself falls back to the common list once they
        // are used up.
        loadSecondAd(multiAdsList, 0);
    }

    /**
     * adRequest  广告请求
     * adResponse 广告响应
     * adExposure  广告曝光
     * adClick  广告点击
     * adSkip  广告跳过
     */
    public interface SensorsEvent {
        /**
         * Event names passed to SensorsDataAPI.track; dataTracker also uses adClick and adExposure
         * to decide whether to post the extra statistics report.
         */
        String adRequest = "adRequest";

        String adResponse = "adResponse";

        String adExposure = "adExposure";

        String adClick = "adClick";

        String adSkip = "adSkip";
    }

    /**
     * 数据追踪
     *
     * @param adId            int 广告位ID
     * @param adCodeId        String 广告代码
     * @param appId           String 广告平台id
     * @param adSourceId      int 平台渠道值
     * @param clickBtnType    int 点击类型
     * @param adsType         int 广告类型
     * @param sensorsEventKey String 数据追踪字段
     * @param permissionsUrl  String 权限ICON
     * @param appsName        String 应用名称
     * @param appsPublisher   String  发布者
     */
    private void dataTracker(int adId, String adCodeId, String appId, int adSourceId, int clickBtnType, int adsType, String sensorsEventKey, String permissionsUrl, String appsName, String appsPublisher) {
        // Each report carries the user's first link time, padded to 13 digits by covertLinkTime
        // when shorter.
        String time = ConfigUtils.getUserFirstLinkTime();
        // The SDK version field comes from the TT SDK for AD_TT and is a fixed literal for every
        // other source.
        adClick(covertLinkTime(time), adId, adCodeId, adSourceId, appId, adSourceId == AD_TT ? TTAdSdk.getAdManager().getSDKVersion() : "4.400.1270", sensorsEventKey);

        // contains matches the adClick and adExposure keys, so only clicks and exposures are also
        // posted through AdClickPost; requests, responses and skips go to Sensors only.
        if (sensorsEventKey.contains(SensorsEvent.adClick) || sensorsEventKey.contains(SensorsEvent.adExposure)) {
            //新的广告数据采集上报
            AdClickPost.adStatisticsNewReport("", "", adId, adCodeId, appId, adSourceId, clickBtnType, adsType, "", permissionsUrl, appsName, appsPublisher);
        }
    }


    /**
     * Right-pads the time string with zeros to 13 characters, then parses it as a long: "12345"
     * gives 1234500000000, a 13-character string is parsed as is, and a longer one gets no
     * padding. Null or empty input, non-digit text and values beyond the long range all return 0,
     * the last two after printing the stack trace.
     */
    public static long covertLinkTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        int temp = 13 - time.length();
        for (int i = 0; i < temp; i++) {
            time += "0";
        }
        long result = 0l;
        try {
            result = Long.valueOf(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Despite the name, sends whatever event sensorsEventKey names; these map keys become the
     * property names on that analytics event.
     */
    public void adClick(long time, int adId, String adCodeId, int adSourceId, String appId, final String adSDKVersion, String sensorsEventKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("firstlinktime", time);
        params.put("placeid", adId);
        params.put("positionid", adCodeId);
        params.put("sourceid", adSourceId);
        params.put("adverid", appId);
        params.put("adsdkver", adSDKVersion);
        track(sensorsEventKey, params);
    }


    /**
     * A null map sends nothing. Each entry is copied into a JSONObject; an entry the JSONObject
     * rejects is printed and left out while the rest are still sent.
     */
    public static void track(String eventName, Map<String, Object> params) {
        if (null == params) return;
        JSONObject _json = new JSONObject();
        MapUtils.forAllDo(params, (key, value) -> {
            try {
                _json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        SensorsDataAPI.sharedInstance().track(eventName, _json);
    }

    /**
     * 递归处理优先展示广告
     */
    public void loadSecondAd(List<MultiAdsBean> multiAdsList, int currentPosition) {
        // Past the last priority entry, whether reached by failures or by skipped unknown sources,
        // the common list is tried from its start.
        if (currentPosition >= multiAdsList.size()) {
            loadFirstAd(getDetailBean(), getDetailBean().getCommonSwitch(), 0);
            return;
        }
        // adParam is the shared mAdParam itself, not a copy, so this attempt's ad code and app id
        // overwrite the previous attempt's values.
        AdParam adParam = mAdParam;
        MultiAdsBean multiAdsBean = multiAdsList.get(currentPosition);
        adParam.setAdCodeId(multiAdsBean.getAdsId());
        adParam.setAppId(multiAdsBean.getAppId());
        switch (multiAdsBean.getResource()) {
            case AD_GDT:
                // currentPosition + 1 is where the failure callback resumes: with two entries, a
                // failure at index 0 retries at 1, and a failure there reaches index 2 and falls
                // to the common list.
                loadGDTAd(mDetailBean.getId(), adParam, currentPosition + 1, false);
                break;
            case AD_TT:
                loadTTAd(mDetailBean.getId(), adParam, currentPosition + 1, false);
                break;
            default:
                // Entries with any other resource are skipped with no request and no report.
                loadSecondAd(multiAdsList, currentPosition + 1);
                break;
        }
    }

    /**
     * Walks the common list by index like loadSecondAd, but the network comes from the detail
     * bean's own resource, so every entry uses the same SDK and only ad code and app id vary. An
     * unknown resource skips every entry and ends in the "Common ads none." error, which the
     * listener also gets when the list is null or used up.
     */
    public void loadFirstAd(DetailBean model, List<CommonSwitchBean> list, int foreach) {
        if (list == null || foreach >= list.size()) {
            if (mAdLoadListener != null) {
                mAdLoadListener.loadAdError("-1", "Common ads none.");
            }
            return;
        }
        List<CommonSwitchBean> commonSwitchList = list;
        AdParam adParam = mAdParam;
        CommonSwitchBean commonSwitchBean = commonSwitchList.get(foreach);
        adParam.setAdCodeId(commonSwitchBean.getAdsId());
        adParam.setAppId(commonSwitchBean.getAppId());

        switch (model.getResource()) {
            case AD_GDT:
                loadGDTAd(model.getId(), adParam, foreach + 1, true);
                break;
            case AD_TT:
                loadTTAd(model.getId(), adParam, foreach + 1, true);
                break;
            default:
                loadFirstAd(model, list, foreach + 1);
                break;
        }
    }

    /**
     * Makes one GDT attempt: reports adRequest, then requests with the new implementation; the
     * anonymous listener forwards events to mAdLoadListener and tracks them, and on error resumes
     * the walk that made this call, chosen by isFromFirst, at currentPosition.
     */
    private void loadGDTAd(int adId, AdParam adParam, int currentPosition, boolean isFromFirst) {
        String name = this.getClass().getName();
        AdInterface<?> ad = createGdtAdImpl();
        // Across the tracking calls the click type is -1 for request, response and skip, 1 for
        // click and 0 for exposure.
        dataTracker(adId, adParam.getAdCode(), adParam.getAdCodeId(), AD_GDT, -1, adParam.getAdType(), SensorsEvent.adRequest, "", "", "");
        ad.requestAD(adParam, new AdLoadListener() {
            @Override
            public void loadAdSuccess(View view) {
                String tip = "load gdt success --- " + name;
                // Stored before the outer listener is told, so that listener can already reach the
                // loaded ad through getAdInterface().
                setAdInterface(ad);
                if (getAdLoadListener() != null) {
                    getAdLoadListener().loadAdSuccess(view);
                }
                // Only a NativeUnifiedADData entity carries app details; without one the response
                // is reported with empty permission URL, app name and publisher. When the entity
                // is one but getAppMiitInfo() is null, no response event is sent.
                if (ad == null || ad.getAdEntity() == null || !(ad.getAdEntity() instanceof NativeUnifiedADData)) {
                    dataTracker(adId, adParam.getAdCode(), adParam.getAdCodeId(), AD_GDT, -1, adParam.getAdType(), SensorsEvent.adResponse, "", "", "");
                    return;
                }
                NativeUnifiedADData adData = (NativeUnifiedADData) ad.getAdEntity();
                if (adData != null && adData.getAppMiitInfo() != null) {
                    dataTracker(adId, adParam.getAdCode(), adParam.getAdCodeId(), AD_GDT, -1, adParam.getAdType(), SensorsEvent.adResponse, adData.getAppMiitInfo().getPermissionsUrl(),
                            adData.getAppMiitInfo().getAppName(), adData.getAppMiitInfo().getAuthorName());
                }
            }

            @Override
            public void loadAdError(String code, String error) {
                String tip = "load gdt error: code=" + code + "  " + error + " --- " + name;
                // Errors are not forwarded to the outer listener; it hears of failure only when
                // the common list runs out.
                if (isFromFirst) {
                    loadFirstAd(getDetailBean(), getDetailBean().getCommonSwitch(), currentPosition);
                } else {
                    loadSecondAd(getDetailBean().getMultiAdsList(), currentPosition);
                }
            }

            @Override
            public void onAdClick() {
                String tip = "load gdt click --- " + name;
                if (getAdLoadListener() != null) {
                    getAdLoadListener().onAdClick();
                }
                // Same entity check as for the response: clicks carry app details only for native
                // entities with app info.
                if (ad == null || ad.getAdEntity() == null || !(ad.getAdEntity() instanceof NativeUnifiedADData)) {
                    dataTracker(adId, adParam.getAdCode(), adParam.getAdCodeId(), AD_GDT, 1, adParam.getAdType(), SensorsEvent.adClick, "", "", "");
                    return;
                }
                NativeUnifiedADData adData = (NativeUnifiedADData) ad.getAdEntity();
                if (adData != null && adData.getAppMiitInfo() != null) {
                    dataTracker(adId, adParam.getAdCode(), adParam.getAdCodeId(), AD_GDT, 1, adParam.getAdType(), SensorsEvent.adClick, adData.getAppMiitInfo().getPermissionsUrl(),
                            adData.getAppMiitInfo().getAppName(), adData.getAppMiitInfo().getAuthorName());
                }
            }

            @Override
            public void onAdDismiss() {
                String tip = "load gdt dismiss --- " + name;
                // Dismiss, video complete and reward are only forwarded, with no tracking event.
                if (getAdLoadListener() != null) {
                    getAdLoadListener().onAdDismiss();
                }
            }

            @Override
            public void onAdShow() {
                String tip = "load gdt show --- " + name;
                if (getAdLoadListener() != null) {
                    getAdLoadListener().onAdShow();
                }
                if (ad == null || ad.getAdEntity() == null || !(ad.getAdEntity() instanceof NativeUnifiedADData)) {
                    dataTracker(adId, adParam.getAdCode(), adParam.getAdCodeId(), AD_GDT, 0, adParam.getAdType(), SensorsEvent.adExposure, "", "", "");
                    return;
                }
                NativeUnifiedADData adData = (NativeUnifiedADData) ad.getAdEntity();
                if (adData != null && adData.getAppMiitInfo() != null) {
                    dataTracker(adId, adParam.getAdCode(), adParam.getAdCodeId(), AD_GDT, 0, adParam.getAdType(), SensorsEvent.adExposure, adData.getAppMiitInfo().getPermissionsUrl(),
                            adData.getAppMiitInfo().getAppName(), adData.getAppMiitInfo().getAuthorName());
                }
            }

            @Override
            public void onAdSkip() {
                String tip = "load gdt skip --- " + name;
                if (getAdLoadListener() != null) {
                    getAdLoadListener().onAdSkip();
                }
                if (ad == null || ad.getAdEntity() == null || !(ad.getAdEntity() instanceof NativeUnifiedADData)) {
                    dataTracker(adId, adParam.getAdCode(), adParam.getAdCodeId(), AD_GDT, -1, adParam.getAdType(), SensorsEvent.adSkip, "", "", "");
                    return;
                }
                NativeUnifiedADData adData = (NativeUnifiedADData) ad.getAdEntity();
                if (adData != null && adData.getAppMiitInfo() != null) {
                    dataTracker(adId, adParam.getAdCode(), adParam.getAdCodeId(), AD_GDT, -1, adParam.getAdType(), SensorsEvent.adSkip, adData.getAppMiitInfo().getPermissionsUrl(),
                            adData.getAppMiitInfo().getAppName(), adData.getAppMiitInfo().getAuthorName());
                }
            }

            @Override
            public void onVideoComplete() {
                String tip = "load gdt onVideoComplete --- " + name;
                if (getAdLoadListener() != null) {
                    getAdLoadListener().onVideoComplete();
                }
            }

            @Override
            public void onReward(Map<String, Object> data) {
                if (getAdLoadListener() != null) {
                    getAdLoadListener().onReward(data);
                }
            }
        });
    }

    /**
     * Same flow as loadGDTAd with the TT implementation, except that no entity is read, so every
     * tracked event carries empty app details.
     */
    private void loadTTAd(int adId, AdParam adParam, int currentPosition, boolean isFromFirst) {
        String name = this.getClass().getName();
        AdInterface<?> ad = createTTAdImpl();
        dataTracker(adId, adParam.getAdCode(), adParam.getAdCodeId(), AD_TT, -1, adParam.getAdType(), SensorsEvent.adRequest, "", "", "");
        ad.requestAD(adParam, new AdLoadListener() {
            @Override
            public void loadAdSuccess(View view) {
                String tip = "load tt success --- " + name;
                setAdInterface(ad);
                if (getAdLoadListener() != null) {
                    getAdLoadListener().loadAdSuccess(view);
                }
                //TT没有返回实体 上报数据没有值
                dataTracker(adId, adParam.getAdCode(), adParam.getAdCodeId(), AD_TT, -1, adParam.getAdType(), SensorsEvent.adResponse, "", "", "");
            }

            @Override
            public void loadAdError(String code, String error) {
                String tip = "load tt error: code=" + code + "  " + error + " --- " + name;
                // Resumes the calling walk at the next index, as the GDT error path does.
                if (isFromFirst) {
                    loadFirstAd(getDetailBean(), getDetailBean().getCommonSwitch(), currentPosition);
                } else {
                    loadSecondAd(getDetailBean().getMultiAdsList(), currentPosition);
                }
            }

            @Override
            public void onAdClick() {
                String tip = "load tt click --- " + name;
                if (getAdLoadListener() != null) {
                    getAdLoadListener().onAdClick();
                }
                //TT没有返回实体 上报数据没有值
                dataTracker(adId, adParam.getAdCode(), adParam.getAdCodeId(), AD_TT, 1, adParam.getAdType(), SensorsEvent.adClick, "", "", "");
            }

            @Override
            public void onAdDismiss() {
                String tip = "load tt dismiss --- " + name;
                if (getAdLoadListener() != null) {
                    getAdLoadListener().onAdDismiss();
                }
            }

            @Override
            public void onAdShow() {
                String tip = "load tt show --- " + name;
                if (getAdLoadListener() != null) {
                    getAdLoadListener().onAdShow();
                }
                //TT没有返回实体 上报数据没有值
                dataTracker(adId, adParam.getAdCode(), adParam.getAdCodeId(), AD_TT, 0, adParam.getAdType(), SensorsEvent.adExposure, "", "", "");
            }

            @Override
            public void onAdSkip() {
                String tip = "load tt skin --- " + name;
                if (getAdLoadListener() != null) {
                    getAdLoadListener().onAdSkip();
                }
                //TT没有返回实体 上报数据没有值
                dataTracker(adId, adParam.getAdCode(), adParam.getAdCodeId(), AD_TT, -1, adParam.getAdType(), SensorsEvent.adSkip, "", "", "");
            }

            @Override
            public void onVideoComplete() {
                String tip = "load tt onVideoComplete --- " + name;
                if (getAdLoadListener() != null) {
                    getAdLoadListener().onVideoComplete();
                }
            }

            @Override
            public void onReward(Map<String, Object> data) {
                if (getAdLoadListener() != null) {
                    getAdLoadListener().onReward(data);
                }
            }
        });
    }

    /**
     * Null until a request succeeds; afterwards the implementation that loaded the ad.
     */
    public AdInterface<?> getAdInterface() {
        return mAdInterface;
    }

    private void setAdInterface(AdInterface<?> adInterface) {
        mAdInterface = adInterface;
    }

    public void setAdLoadListener(AdLoadListener adLoadListener) {
        mAdLoadListener = adLoadListener;
    }

    public AdLoadListener getAdLoadListener() {
        return mAdLoadListener;
    }

    /**
     * Used by the callbacks to reach the lists again when resuming after an error.
     */
    public DetailBean getDetailBean() {
        return mDetailBean;
    }

}
