/*
 * Thin wrapper around the private "AGG_ANALYSIS_SP" SharedPreferences file.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    public static SharedPreferences getPreferences(Context context){
        return  context.getSharedPreferences("AGG_ANALYSIS_SP",Context.MODE_PRIVATE);
    }

    public static void putLong2(Context context, String key, long value){
        // apply writes asynchronously, so the value is visible in memory at once but reaches disk
        // later.
        getPreferences(context).edit().putLong(key,value).apply();
    }
}
