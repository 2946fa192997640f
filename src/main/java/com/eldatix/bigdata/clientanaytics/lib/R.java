package com.eldatix.bigdata.clientanaytics.lib;

public final class R {
}
