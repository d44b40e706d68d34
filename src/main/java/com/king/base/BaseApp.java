package com.king.base;

import android.app.Application;

import com.tencent.mmkv.MMKV;

/**
 * Base application: sets up what every screen needs (MMKV).
 */
public class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any screen calls MMKV.defaultMMKV().
        MMKV.initialize(this);
    }
}
