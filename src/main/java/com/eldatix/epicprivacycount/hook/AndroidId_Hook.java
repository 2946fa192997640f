/*
 * Counting hook labelled with the Android ID string from Const; the Base_Hook constructor gives it
 * its own new MarsImeiCount counter.
 */
package com.eldatix.epicprivacycount.hook;

import com.eldatix.epicprivacycount.Const;
import com.eldatix.epicprivacycount.count.BaseMarsCount;
import com.eldatix.epicprivacycount.count.MarsImeiCount;

/**
 * 说明：获取androidId的hook点
 */

public class AndroidId_Hook extends Base_Hook{
    @Override
    public BaseMarsCount createCounter() {//返回一个计数用的对象
        return new MarsImeiCount();
    }

    @Override
    public String getHookName() {
        return Const.TYPE_ANDROID_ID;
    }
}
