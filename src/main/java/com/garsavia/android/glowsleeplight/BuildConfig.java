package com.garsavia.android.glowsleeplight;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
