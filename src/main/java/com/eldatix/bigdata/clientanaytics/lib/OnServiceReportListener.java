/*
 * A callback with no arguments or result, invoked through onReport.
 */
package com.eldatix.bigdata.clientanaytics.lib;

public interface OnServiceReportListener {
    void onReport();
}
