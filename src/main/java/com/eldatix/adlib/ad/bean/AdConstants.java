package com.eldatix.adlib.ad.bean;

/**
 * The app ids below are passed unchanged to the SDK init calls in AdManager.
 */
public interface AdConstants {
    // 代码平台
    int AD_GDT = 15;//广点通
    int AD_TOUTIAO = 10;//头条


    /**
     * coid holds the same number as AD_GDT, but as a string.
     */
    String coid = "15";// 代码平台
    String ncoid = "3";//头条占位广告id


    //开发者
    String GDT_APP_ID = "YOUR_GDT_APP_ID";
    String TT_APP_ID = "YOUR_TT_APP_ID";
}
