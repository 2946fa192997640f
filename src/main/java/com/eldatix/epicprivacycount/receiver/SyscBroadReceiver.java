/*
 * Receives broadcasts, hands each one to the PushAutoTrackHelper hook, and calls
 * EpicMars.printCounts when the action matches.
 */
package com.eldatix.epicprivacycount.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.eldatix.epicprivacycount.EpicMars;

public class SyscBroadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Only the exact action string "action_to_print_log" triggers printing.
        if ("action_to_print_log".equals(intent.getAction())) {
            EpicMars.printCounts();
        }
    }

}
