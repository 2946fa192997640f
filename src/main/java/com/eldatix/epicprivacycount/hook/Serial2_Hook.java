/*
 * Serial-number hook that EpicMars reads in place of serialHook on API 26 and above; its
 * getHookName returns null, not Const.TYPE_SERIAL.
 */
package com.eldatix.epicprivacycount.hook;

import com.eldatix.epicprivacycount.count.BaseMarsCount;
import com.eldatix.epicprivacycount.count.MarsImeiCount;

/**
 * 说明：获取序列号的hook点（API26）
 */

public class Serial2_Hook extends Base_Hook {
    @Override
    public BaseMarsCount createCounter() {
        return new MarsImeiCount();
    }

    @Override
    public String getHookName() {
        return null;
    }
}
