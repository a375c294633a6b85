package com.evlavan.ackley.airplanephotoframes;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
