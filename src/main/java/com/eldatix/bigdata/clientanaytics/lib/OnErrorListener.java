/*
 * Callback contract for passing on a thrown error or a numeric error code.
 */
package com.eldatix.bigdata.clientanaytics.lib;

public interface OnErrorListener {

    void onError(Throwable throwable);

    void onErrorCode(int errorCode);
}
