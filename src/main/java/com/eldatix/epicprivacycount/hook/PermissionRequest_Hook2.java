/*
 * Second permission-request hook with its own MarsImeiCount counter and a null name; EpicMars
 * never reads its counts.
 */
package com.eldatix.epicprivacycount.hook;

import com.eldatix.epicprivacycount.count.BaseMarsCount;
import com.eldatix.epicprivacycount.count.MarsImeiCount;

/**
 * 说明：申请权限的hook点
 */

public class PermissionRequest_Hook2 extends Base_Hook {
    @Override
    public BaseMarsCount createCounter() {
        return new MarsImeiCount();
    }

    @Override
    public String getHookName() {
        return null;
    }

}
