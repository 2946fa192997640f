/*
 * Counting hook labelled with Const.TYPE_LOCATION and read by EpicMars through locationHook; each
 * instance gets its own MarsImeiCount.
 */
package com.eldatix.epicprivacycount.hook;

import com.eldatix.epicprivacycount.Const;
import com.eldatix.epicprivacycount.count.BaseMarsCount;
import com.eldatix.epicprivacycount.count.MarsImeiCount;

/**
 * 说明：定位接口的hook点
 */

public class Location_Hook extends Base_Hook{
    @Override
    public BaseMarsCount createCounter() {
        return new MarsImeiCount();
    }

    @Override
    public String getHookName() {
        return Const.TYPE_LOCATION;
    }
}
