/*
 * Sends a report for one ad event to the server. adStatisticsNewReport packs its arguments, plus
 * app and sometimes device details, into a string map and posts it through AdApi.requestAdClick
 * from YBClient. The request is composed with RxDispatcherTools.ioMain before subscribing, and
 * both callbacks have empty bodies, so the caller learns nothing of the outcome.
 */
package com.eldatix.adlib.ad.post;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.eldatix.adlib.ad.api.AdApi;
import com.eldatix.yblib.network.AdResultCallback;
import com.eldatix.yblib.network.YBClient;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.ConfigUtils;

import java.util.HashMap;

public class AdClickPost {

    public static void adStatisticsNewReport(String Title, String Desc, int PlaceId,
                                             String PositionId,String adverId, int SourceId, int Type, int adType, String adPicUrl, String thirdAppDownUrl, String thirdAppName, String thirdDeveloper) {
        HashMap<String, String> map = new HashMap<>();
        // Device identifiers and build details are added only when ConfigUtils has no union id;
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(ConfigUtils.getUnionId())) {
                map.put("oaid", ConfigUtils.getOaid());
                map.put("imei", ConfigUtils.getDeviceImei());
                map.put("androidId", ConfigUtils.getAndroidId(Utils.getApp()));
                map.put("deviceModel", Build.MODEL);
                map.put("systemVer", String.valueOf(Build.VERSION.RELEASE));
                map.put("manufacture", Build.MANUFACTURER);
        }
        map.put("PositionID", PositionId);
        // Numbers become strings by concatenation, e.g. PlaceId 12 becomes "12". InsertCardSpan is
        // always "0".
        map.put("PlaceID", PlaceId + "");
        map.put("AdverID", adverId);
        map.put("SourceID", "" + SourceId);
        map.put("Type", "" + Type);
        map.put("InsertCardSpan", "0");
        map.put("Title", Title);
        map.put("Desc", Desc);
        map.put("AppPackage", AppUtils.getAppPackageName());
        map.put("adType", adType + "");
        map.put("adPicUrl", adPicUrl);
        // osType carries the Harmony flag from ConfigUtils, turned into a string the same way.
        map.put("osType", ConfigUtils.getHarmonyFlag()+"");
        map.put("thirdAppDownUrl", thirdAppDownUrl);
        map.put("thirdAppName", thirdAppName);
        map.put("thirdDeveloper", thirdDeveloper);
        YBClient.getInstance().create(AdApi.class)
                .requestAdClick(map)
                .compose(RxDispatcherTools.ioMain())
                .subscribe(new AdResultCallback<Object>() {
                    @Override
                    public void onSuccess( Object obj) {

                    }

                    @Override
                    public void onFailed(int i, String message) {

                    }
                });

    }
}
