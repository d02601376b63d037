/*
 * Stores the running Application in a static field on creation and starts Paper storage;
 * getInstance returns null until onCreate runs.
 */
package com.zenrivel.email;

import android.app.Application;

import io.paperdb.Paper;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Paper.init(this);
    }
}
