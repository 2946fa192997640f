package com.eldatix.bigdata.clientanaytics.lib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
