/*
 * Application subclass that only defers startup to BaseApp's onCreate.
 */
package com.king.android;

import com.king.base.BaseApp;

public class App extends BaseApp {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
