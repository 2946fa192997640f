/*
 * Permission-request hook whose single counter holds keys tagged through extraInfo. Three getters
 * each sum only the keys tagged "location", "phone" or "storage", holding the map's lock while
 * they do. EpicMars prints the three sums separately.
 */
package com.eldatix.epicprivacycount.hook;

import com.eldatix.epicprivacycount.count.BaseMarsCount;
import com.eldatix.epicprivacycount.count.MarsImeiCount;
import com.eldatix.epicprivacycount.info.MyStackTraceElement;
import com.eldatix.epicprivacycount.utils.L;

import java.util.HashMap;

public class PermissionRequest_Hook extends Base_Hook{
    @Override
    public BaseMarsCount createCounter() {
        return new MarsImeiCount();
    }

    @Override
    public String getHookName() {
        return null;
    }

    /**
     * 定位权限申请次数
     */
    public int getLocationRequestCount() {
        // extraInfo must be non-null on every key, because equals is called on it. Keys with any
        // other tag are counted by none of the three getters. For example, location keys holding 2
        // and 4 plus a phone key holding 1 give 6 here.
        HashMap<MyStackTraceElement, Integer> counts = counter.getCounts();
        synchronized (counts) {
            int total = 0;
            for (MyStackTraceElement key : counts.keySet()) {
                if (key.extraInfo.equals("location")) {
                    total += counts.get(key);
                    L.logDebug(key.toString() + "，次数：" + counts.get(key));
                }
            }
            return total;
        }
    }

    /**
     * Same summing as the location getter, but only for keys tagged "phone".
     */
    public int getPhoneRequestCount() {
        HashMap<MyStackTraceElement, Integer> counts = counter.getCounts();
        synchronized (counts) {
            int total = 0;
            for (MyStackTraceElement key : counts.keySet()) {
                if (key.extraInfo.equals("phone")) {
                    total += counts.get(key);
                    L.logDebug(key.toString() + "，次数：" + counts.get(key));
                }
            }
            return total;
        }
    }

    /**
     * Same summing as the location getter, but only for keys tagged "storage".
     */
    public int getStorageRequestCount() {
        HashMap<MyStackTraceElement, Integer> counts = counter.getCounts();
        synchronized (counts) {
            int total = 0;
            for (MyStackTraceElement key : counts.keySet()) {
                if (key.extraInfo.equals("storage")) {
                    total += counts.get(key);
                    L.logDebug(key.toString() + "，次数：" + counts.get(key));
                }
            }
            return total;
        }
    }
}
