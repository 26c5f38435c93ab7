package com.dranebex.election;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
