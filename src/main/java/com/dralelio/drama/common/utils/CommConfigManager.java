/*
 * Fetches the common config over the network, persists it through StoreImpl, and answers every
 * read from that persisted copy rather than from memory. requestCommConfigData only starts the
 * fetch. getCommConfig and getPageCount return whatever was stored last, which is null or the
 * default until a first fetch has succeeded.
 */
package com.dralelio.drama.common.utils;

import android.annotation.SuppressLint;

import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.CommConfig;
import com.dralelio.drama.model.CommConfigList;
import com.eldatix.yblib.network.ResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.store.StoreImpl;

/**
 * Holds the common config from the server (ad weights, page configs, clear-ad rules), kept in
 * the store so the last one is known before the next request ends.
 */
public class CommConfigManager {
    private static final String KEY_COMM_CONFIG = "comm_config";
    /** 页面未配置时每页条数 */
    public static final int DEFAULT_PAGE_COUNT = 10;

    /**
     * The nested holder builds the single instance the first time get() touches it, through class
     * initialization, so no locking is needed.
     */
    private static class Holder {
        private static final CommConfigManager INSTANCE = new CommConfigManager();
    }

    public static CommConfigManager get() {
        return Holder.INSTANCE;
    }

    /**
     * 请求公共配置
     */
    @SuppressLint("CheckResult")
    public void requestCommConfigData() {
        // The returned subscription is not kept anywhere, which is why the CheckResult lint
        // warning is suppressed above.
        ApiManager.getInstance().dramaApi()
                .getCommonConfig()
                .compose(RxDispatcherTools.ioMain())
                .subscribe(new ResultCallback<CommConfigList>() {
                    @Override
                    public void onSuccess(CommConfigList data) {
                        StoreImpl.getInstance().putObject(KEY_COMM_CONFIG, data);
                    }

                    // A failed request writes nothing, so readers keep the previously stored
                    // config, or null if none was ever stored.
                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                    }
                });
    }

    public CommConfigList getCommConfig() {
        return StoreImpl.getInstance().getObject(KEY_COMM_CONFIG, CommConfigList.class);
    }

    /**
     * 页面每页条数
     *
     * @param pageName 页面名称
     */
    public int getPageCount(String pageName) {
        CommConfigList configList = getCommConfig();
        if (configList != null && configList.getPageConfigList() != null) {
            for (CommConfig config : configList.getPageConfigList()) {
                // pageName must not be null, since it is the receiver of equals. A matching entry
                // with a content count of zero or less is skipped, so a page configured with 0
                // falls through to a later match or to DEFAULT_PAGE_COUNT of 10.
                if (pageName.equals(config.getPageName()) && config.getContentCount() > 0) {
                    return config.getContentCount();
                }
            }
        }
        return DEFAULT_PAGE_COUNT;
    }
}
