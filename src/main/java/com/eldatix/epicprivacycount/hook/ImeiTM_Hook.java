/*
 * Counting hook labelled with Const.TYPE_IMEI and read by EpicMars through imeiHook; each instance
 * gets its own MarsImeiCount.
 */
package com.eldatix.epicprivacycount.hook;

import com.eldatix.epicprivacycount.Const;
import com.eldatix.epicprivacycount.count.BaseMarsCount;
import com.eldatix.epicprivacycount.count.MarsImeiCount;

/**
 * 说明：获取imei的hook点
 */

public class ImeiTM_Hook extends Base_Hook {
    @Override
    public BaseMarsCount createCounter() {//返回一个计数用的对象
        return new MarsImeiCount();
    }

    @Override
    public String getHookName() {
        return Const.TYPE_IMEI;
    }
}
