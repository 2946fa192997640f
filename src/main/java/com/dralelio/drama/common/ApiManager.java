package com.dralelio.drama.common;

import com.dralelio.drama.api.DramaApi;
import com.eldatix.yblib.network.YBClient;

/**
 * Hands out the app's API interfaces, created once by YBClient.
 */
public final class ApiManager {

    public static class Holder {
        /**
         * Created when getInstance first loads the holder class; the JVM makes that creation
         * happen once.
         */
        public static final ApiManager API_MANAGER = new ApiManager();
    }

    public static ApiManager getInstance() {
        return Holder.API_MANAGER;
    }

    public DramaApi dramaApi() {
        // Each call asks YBClient for the interface; nothing is cached here.
        return YBClient.getInstance().create(DramaApi.class);
    }
}
