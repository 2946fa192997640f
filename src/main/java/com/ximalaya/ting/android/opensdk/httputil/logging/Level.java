/*
 * Four logging-level constants, whose declared order gives their ordinal values.
 */
package com.ximalaya.ting.android.opensdk.httputil.logging;

/**
 * Logging level.
 */
public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
