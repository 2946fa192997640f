/*
 * Reports page start and end to Umeng analytics, using the class's simple name as the page key.
 */
package com.dralelio.drama.common.utils;

import com.umeng.analytics.MobclickAgent;

public class UmengUtils {


    /**
     * 页面统计---统计页面开始展示
     * */
    public static void startStatistics(Class cls){
        // Pass the same class to endStatistics so the page keys match.
        MobclickAgent.onPageStart(cls.getSimpleName());
        String className = cls.getName()+"开始统计";
    }

    /**
     * 页面统计---统计页面展示结束
     * */
    public static void endStatistics(Class cls){
        MobclickAgent.onPageEnd(cls.getSimpleName());
        String className = cls.getName()+"结束统计";

    }


}
