/*
 * String constants used as parameter keys. Most hold their own name, while tid, sign and
 * firstLinkTime hold differently spelled keys.
 */
package com.eldatix.yblib.network;

public interface PublicParamKey {

    String coid = "coid";
    String ncoid = "ncoid";
    String union_id = "union_id";

    String channel = "channel";
    String installChannel = "installChannel";
    String verCode = "verCode";
    String verName = "verName";
    String tid = "_tid";
    String sign = "_sign";
    String firstLinkTime = "FirstLinkTime";
}
