package com.eldatix.bigdata.clientanaytics.lib;

/**
 * One activity report as it is sent: HttpController fills it from the device info and the request,
 * then posts it as JSON.
 */
public class ActivateInfo {
    public String activeType;
    public String activeFrom;
    public String clientTime;
    /**
     * Primitive fields default to false or 0 when not filled, while the strings stay null.
     */
    public boolean isForceDeviceInfo;

    public String channel;
    public String coid;
    public String ncoid;
    public String firstLinkTime;
    public String verName;
    public String vercode;
    public String versionRelease;
    public String wifi;
    public String density;
    public String ua;
    public String utdid;
    public String currentChannel;
    public String installChannel;
    public String zToken;
    public String regID;
    public String unionId;
    public String union_id;
    public String gaid;
    /**
     * 0 Android, 1 HarmonyOS, as Utils.getOsType gives it.
     */
    public int osType;

    public String imei;
    public String oaid;
    public String androidId;
    public String deviceModel;
    public String manufacture;
    public String resolution;
    public String sdk_ver;
    public String systemVer;
    public String brand;
}
