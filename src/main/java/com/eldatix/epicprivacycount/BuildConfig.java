package com.eldatix.epicprivacycount;

public final class BuildConfig {
}
