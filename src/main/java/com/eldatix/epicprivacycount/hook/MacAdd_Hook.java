/*
 * Counting hook labelled with Const.TYPE_MAC and read by EpicMars through macAddHook; each
 * instance gets its own MarsImeiCount.
 */
package com.eldatix.epicprivacycount.hook;

import com.eldatix.epicprivacycount.Const;
import com.eldatix.epicprivacycount.count.BaseMarsCount;
import com.eldatix.epicprivacycount.count.MarsImeiCount;

/**
 * 说明：Mac地址的hook点
 */

public class MacAdd_Hook extends Base_Hook {
    @Override
    public BaseMarsCount createCounter() {
        return new MarsImeiCount();
    }

    @Override
    public String getHookName() {
        return Const.TYPE_MAC;
    }
}
