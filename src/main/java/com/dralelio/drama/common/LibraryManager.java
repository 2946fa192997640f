/*
 * Starts Sensors analytics with YBClient's report URL, the GDT and TT ad SDKs, and the
 * privacy-count hooks. All of them get the application context. The hooks are only stored in
 * static fields of EpicMars.
 */
package com.dralelio.drama.common;

import android.content.Context;

import com.eldatix.adlib.ad.AdManager;
import com.eldatix.epicprivacycount.EpicMars;
import com.eldatix.epicprivacycount.hook.AndroidId_Hook;
import com.eldatix.epicprivacycount.hook.AppList_Hook;
import com.eldatix.epicprivacycount.hook.ImeiTM_Hook;
import com.eldatix.epicprivacycount.hook.ImsiTM_Hook;
import com.eldatix.epicprivacycount.hook.Location_Hook;
import com.eldatix.epicprivacycount.hook.MacAdd_Hook;
import com.eldatix.epicprivacycount.hook.PermissionRequest_Hook;
import com.eldatix.epicprivacycount.hook.Serial2_Hook;
import com.eldatix.epicprivacycount.hook.Serial_Hook;
import com.eldatix.yblib.network.YBClient;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * Starts the libraries that may only run once the user has agreed to the privacy policy.
 */
public final class LibraryManager {

    public static void initLib(Context context) {
        // Every library receives the application context, so passing an activity does not keep
        // that activity alive.
        Context appContext = context.getApplicationContext();
        SensorsDataAPI.startWithConfigOptions(appContext, new SAConfigOptions(YBClient.SENSOR_URL));
        AdManager.getInstance().initGDTSdk(appContext);
        AdManager.getInstance().initTTSdk(appContext);
        initPrivacyCount(appContext);
    }

    /**
     * Holds the privacy-count hooks so that EpicMars.printCounts can report them.
     */
    private static void initPrivacyCount(Context context) {
        // Each assignment overwrites a static field, so a second call replaces these hooks with
        // new objects.
        EpicMars.context = context;
        EpicMars.imeiHook = new ImeiTM_Hook();
        EpicMars.imsiHook = new ImsiTM_Hook();
        EpicMars.androidIdHook = new AndroidId_Hook();
        EpicMars.appListHook = new AppList_Hook();
        EpicMars.locationHook = new Location_Hook();
        EpicMars.macAddHook = new MacAdd_Hook();
        EpicMars.serialHook = new Serial_Hook();
        EpicMars.serial2Hook = new Serial2_Hook();
        EpicMars.permissionRequestHook = new PermissionRequest_Hook();
    }
}
