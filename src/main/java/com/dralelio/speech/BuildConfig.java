package com.dralelio.speech;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
