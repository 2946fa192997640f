/*
 * Serial-number hook labelled with Const.TYPE_SERIAL; EpicMars prints its total only on devices
 * below API 26.
 */
package com.eldatix.epicprivacycount.hook;

import com.eldatix.epicprivacycount.Const;
import com.eldatix.epicprivacycount.count.BaseMarsCount;
import com.eldatix.epicprivacycount.count.MarsImeiCount;

/**
 * 说明：获取序列号的hook点
 */

public class Serial_Hook extends Base_Hook {
    @Override
    public BaseMarsCount createCounter() {
        return new MarsImeiCount();
    }

    @Override
    public String getHookName() {
        return Const.TYPE_SERIAL;
    }
}
