/*
 * Keeps one lazily created instance per process, built from the context given to the first
 * getInstance call; later calls return that instance and ignore their argument.
 */
package com.dalleno.firstime;

import android.content.Context;

/**
 * 应用初始化相关.
 */
public class AppInitializer {
    private static AppInitializer instance;
    private Context context;

    private AppInitializer(Context context) {
        this.context = context;
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            instance = new AppInitializer(context);
        }
        return instance;
    }

    public void init() {
    }
}
