/*
 * Logging entry points whose bodies are empty, so every call discards its text.
 */
package com.eldatix.epicprivacycount.utils;

public class L {

    public static void logInfo(String text) {
    }

    public static void logDebug(String text) {
    }

}
