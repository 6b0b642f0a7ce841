package com.zalnovel.jibuqi;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
