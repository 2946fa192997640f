/*
 * Xposed XC_MethodHook base that pairs each hook with its own counter and reports the total
 * through countTotal.
 */
package com.eldatix.epicprivacycount.hook;

import com.eldatix.epicprivacycount.count.BaseMarsCount;

import de.robv.android.xposed.XC_MethodHook;

/**
 * 说明：次数统计的hook点父类
 */

public abstract class Base_Hook extends XC_MethodHook {
    public BaseMarsCount counter;

    /**
     * createCounter runs before subclass field initialisers, so implementations must not depend on
     * their own instance fields.
     */
    public Base_Hook() {
        counter = createCounter();
        getHookName();
    }


    public abstract String getHookName();

    /**
     * 各个子类创建统计类
     */
    public abstract BaseMarsCount createCounter();

    /**
     * 获取次数统计结果
     */
    public int getTotalCount() {
        return counter.countTotal();
    }
}
