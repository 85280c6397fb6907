package com.zaldevan;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
