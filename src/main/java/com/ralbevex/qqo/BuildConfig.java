package com.ralbevex.qqo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
