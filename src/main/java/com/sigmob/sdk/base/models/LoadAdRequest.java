/*
 * Carries the settings of one ad load request. The ad type, user id and placement id are fixed
 * when the object is built. The scene, flags, bid token, last campaign and creative ids and the
 * load id can be changed later through setters. Of the two constructors, only the longer one sets
 * the mediation flag and bid token, and the shorter leaves them false and null. The options map is
 * created on first read if none was passed in.
 */
package com.sigmob.sdk.base.models;

import java.util.HashMap;
import java.util.Map;

public class LoadAdRequest {

    public static final String SPLASH_DISABLE_AD_HIDE = "SPLASH_DISABLE_AD_HIDE";

    /**
     * Unlike SPLASH_DISABLE_AD_HIDE, this value and the next two drop the SPLASH_ prefix that
     * their constant names carry.
     */
    public static final String SPLASH_APP_DESC = "APP_DESC";

    public static final String SPLASH_APP_TITLE = "APP_TITLE";

    public static final String SPLASH_FETCH_TIMEOUT = "FETCH_TIMEOUT";

    /**
     * Final and without setters, so the type, user and placement cannot change once the request
     * exists.
     */
    public final int adType;

    public final String userId;

    public final String placementId;

    /**
     * Scene, scene type, the two display flags, expired and the last campaign and creative ids are
     * never set by a constructor, so they start as null, 0 or false.
     */
    public String adScene;

    public int requestSceneType;

    public boolean enableKeepOn;

    public boolean enableScreenLockDisplayad;

    public boolean expired;

    public boolean useMediation;

    public String bidToken;

    public String lastCampid;

    public String lastCrid;

    public String loadId;

    /**
     * May hold null if the caller passed none; read it through getOptions to get a usable map.
     */
    public Map<String, Object> options;

    public LoadAdRequest(boolean useMediation, String bidToken, String userId, String placementId, int adType, String loadId, Map<String, Object> options) {
        this.useMediation = useMediation;
        this.bidToken = bidToken;
        this.userId = userId;
        this.loadId = loadId;
        this.options = options;
        this.placementId = placementId;
        this.adType = adType;
    }

    public LoadAdRequest(String userId, String placementId, int adType, String loadId, Map<String, Object> options) {
        this.userId = userId;
        this.loadId = loadId;
        this.options = options;
        this.placementId = placementId;
        this.adType = adType;
    }

    public String getAdScene() {
        return adScene;
    }

    public int getAdType() {
        return adType;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getLastCampid() {
        return lastCampid;
    }

    public String getLastCrid() {
        return lastCrid;
    }

    public String getLoadId() {
        return loadId;
    }

    public Map<String, Object> getOptions() {
        // Replaces a null map with an empty HashMap and keeps it, so later calls return the same
        // instance and entries put by callers stay with the request.
        if (options == null) {
            options = new HashMap<>();
        }
        return options;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getRequest_scene_type() {
        return requestSceneType;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isEnable_keep_on() {
        return enableKeepOn;
    }

    public boolean isEnable_screen_lock_displayad() {
        return enableScreenLockDisplayad;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isUseMediation() {
        return useMediation;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }

    public void setEnable_keep_on(boolean enableKeepOn) {
        this.enableKeepOn = enableKeepOn;
    }

    public void setEnable_screen_lock_displayad(boolean enableScreenLockDisplayad) {
        this.enableScreenLockDisplayad = enableScreenLockDisplayad;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setLastCampid(String lastCampid) {
        this.lastCampid = lastCampid;
    }

    public void setLastCrid(String lastCrid) {
        this.lastCrid = lastCrid;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public void setRequest_scene_type(int requestSceneType) {
        this.requestSceneType = requestSceneType;
    }

}
