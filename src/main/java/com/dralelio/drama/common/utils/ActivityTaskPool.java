package com.dralelio.drama.common.utils;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Counts the app's open activities, as the analytics service asks for them.
 */
public class ActivityTaskPool {

    /**
     * Created eagerly, since the class holds no state and one shared instance serves every caller.
     */
    public static final ActivityTaskPool instance = new ActivityTaskPool();

    public static ActivityTaskPool getInstance() {
        return instance;
    }

    public int countAllActivity() {
        return ActivityUtils.getActivityList().size();
    }
}
