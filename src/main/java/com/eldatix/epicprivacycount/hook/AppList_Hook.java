/*
 * Counting hook labelled with Const.TYPE_APPLIST; each instance gets its own new MarsImeiCount
 * through the Base_Hook constructor.
 */
package com.eldatix.epicprivacycount.hook;

import com.eldatix.epicprivacycount.Const;
import com.eldatix.epicprivacycount.count.BaseMarsCount;
import com.eldatix.epicprivacycount.count.MarsImeiCount;

/**
 * 说明：获取应用安装列表的hook点
 */

public class AppList_Hook extends Base_Hook{
    @Override
    public BaseMarsCount createCounter() {
        return new MarsImeiCount();
    }

    @Override
    public String getHookName() {
        return Const.TYPE_APPLIST;
    }
}
