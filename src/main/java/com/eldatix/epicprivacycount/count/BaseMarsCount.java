/*
 * Base for per-call-site counters keyed by MyStackTraceElement, whose totals are summed while
 * holding the map's own lock.
 */
package com.eldatix.epicprivacycount.count;

import com.eldatix.epicprivacycount.info.MyStackTraceElement;
import com.eldatix.epicprivacycount.utils.L;

import java.util.HashMap;

/**
 * 说明：统计数据基类
 */

public abstract class BaseMarsCount {
    public volatile HashMap<MyStackTraceElement, Integer> counts = new HashMap<>();

    public HashMap<MyStackTraceElement, Integer> getCounts() {
        return counts;
    }

    /**
     * 统计总的目标点隐私函数调用次数
     */
    public int countTotal() {
        // Writers must lock this same map. Each value is unboxed, so none may be null; counts of 3
        // and 2 give 5.
        synchronized (counts) {
            int total = 0;
            for (MyStackTraceElement key : counts.keySet()) {
                total += counts.get(key);
                L.logDebug(key.toString() + "，次数：" + counts.get(key));
            }
            return total;
        }

    }
}
