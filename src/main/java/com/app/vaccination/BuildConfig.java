package com.app.vaccination;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
