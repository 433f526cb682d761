package com.android.tanqin.activity;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
