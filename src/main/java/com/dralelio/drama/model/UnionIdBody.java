/*
 * Plain data holder for a signature, a timestamp, a nonce, app and device identifiers, two integer
 * channel numbers and a first install time, with public fields and matching getters and setters.
 * It has no parcel code and no explicit constructor, so each string field starts as null and each
 * number starts at 0 until it is set.
 */
package com.dralelio.drama.model;

public class UnionIdBody {
    public String signature;               //签名信息
    /**
     * timestamp and firstLinkTime are both longs whose unit this class does not fix.
     */
    public long timestamp;
    public String nonce;                   //随机数
    public String appVersion;              //应用版本号
    public String channel;                 //安装渠道
    public String imei;                    //imei
    public String androidId;
    public String oaid;                    //移动设备标识
    /**
     * ncoid and coid are ints, so an unset value reads as 0 rather than null, unlike the string
     * fields.
     */
    public int ncoid;                      //核心渠道号
    public int coid;                       //观测渠道号
    public long firstLinkTime;             //应用首次安装时间


    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }



    public int getNcoid() {
        return ncoid;
    }

    public void setNcoid(int ncoid) {
        this.ncoid = ncoid;
    }

    public int getCoid() {
        return coid;
    }

    public void setCoid(int coid) {
        this.coid = coid;
    }

    public long getFirstLinkTime() {
        return firstLinkTime;
    }

    public void setFirstLinkTime(long firstLinkTime) {
        this.firstLinkTime = firstLinkTime;
    }
}
