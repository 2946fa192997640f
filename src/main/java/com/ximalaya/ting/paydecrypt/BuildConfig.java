package com.ximalaya.ting.paydecrypt;

public final class BuildConfig {
}
