/*
 * Carries one activation report through sending and the fail store. failRetryStatus is 0 for
 * normal, 1 for saved after a failure, and 2 after a later success.
 */
package com.eldatix.bigdata.clientanaytics.lib;

public class RequestInfo {
    public String id;
    public String activeType;
    public String activeFrom;
    public long time;
    public String timePeriod;
    public int failRetryStatus;
    /**
     * When true, the report is a replay, and the client time is taken from time rather than from
     * now.
     */
    public boolean isRemedy;
    public String deeplinkChannel;
    public boolean isForceDeviceInfo;

    @Override
    public String toString() {
        // isForceDeviceInfo is not included in this string.
        return "RequestInfo{" +
                "id='" + id + '\'' +
                ", activeType='" + activeType + '\'' +
                ", activeFrom='" + activeFrom + '\'' +
                ", time=" + time +
                ", timePeriod='" + timePeriod + '\'' +
                ", failRetryStatus=" + failRetryStatus +
                ", isRemedy=" + isRemedy +
                ", deeplinkChannel='" + deeplinkChannel + '\'' +
                '}';
    }
}
