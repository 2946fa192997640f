/*
 * Callback for the union id, first link time and device id, or an error.
 */
package com.eldatix.unionid;

public interface UnionGetLinstener {
    void returnUnid(String unionid ,String user_first_link_time,String getappDeviceId);
    void returnError(String e);
}
