/*
 * Supplies version-update entries from a JSON list cached in StoreImpl under "ver_update_tag", and
 * fetches that list from the server when no parsed list is available. getAdvertConfigData only
 * reads the cache and requestVerUpData only fills it, so freshly fetched data is seen by a later
 * read, not by the current one.
 */
package com.dralelio.drama.common.utils;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.eldatix.yblib.network.VerUpdateResultCallback;
import com.eldatix.yblib.network.rx.RxDispatcherTools;
import com.eldatix.yblib.utils.store.StoreImpl;
import com.dralelio.drama.common.ApiManager;
import com.dralelio.drama.model.VerUpdateBean;

import java.lang.reflect.Type;
import java.util.List;

public class VerUpdateUtil {

    /**
     * Loaded on the first call to get(), so the class loader creates the single shared instance
     * lazily.
     */
    public static class Holder {
        public static final VerUpdateUtil VER_UPDATE_UTIL_CONFIG = new VerUpdateUtil();
    }

    public static VerUpdateUtil get() {
        return Holder.VER_UPDATE_UTIL_CONFIG;
    }

    /**
     * Returns the first cached entry, or null for an empty list, or null after starting a request
     * when parsing produced nothing; a syntax error leaves the previous list in the shared field.
     */
    public VerUpdateBean getAdvertConfigData(LifecycleOwner owner) {
        String config = StoreImpl.getInstance().getString("ver_update_tag");
        Type type = new TypeToken<List<VerUpdateBean>>(){}.getType();
        try {
            verUpdateBeanList = GsonUtils.fromJson(config,type);
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
        if(verUpdateBeanList==null)
        {
            requestVerUpData(owner);
            return null;
        }
        return verUpdateBeanList.size() > 0 ? verUpdateBeanList.get(0) : null;
    }

    public List<VerUpdateBean> verUpdateBeanList;

    public void requestVerUpData(LifecycleOwner owner) {
        // Runs on an IO thread, delivers on the main thread and is disposed with the owner's
        // lifecycle; on success the list is stored as JSON, and failures are ignored.
        ApiManager.getInstance().dramaApi().getVersionUpdate(AppUtils.getAppPackageName())
                .compose(RxDispatcherTools.ioMain())
                .as(RxDispatcherTools.autoDispose(owner))
                .subscribe(new VerUpdateResultCallback<List<VerUpdateBean>>() {
                    @Override
                    public void onSuccess(List<VerUpdateBean> verUpdateBeanList1) {
                        String config = GsonUtils.toJson(verUpdateBeanList1);
                        StoreImpl.getInstance().putString("ver_update_tag",config);
                    }

                    @Override
                    public void onFailed(int code, String error) {

                    }
                });
    }
}
