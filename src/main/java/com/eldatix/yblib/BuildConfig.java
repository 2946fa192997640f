package com.eldatix.yblib;

public final class BuildConfig {

}
