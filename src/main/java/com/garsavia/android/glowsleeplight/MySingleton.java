/*
 * Holds one instance in a static field; initInstance creates it on the first call, and later calls
 * keep that same instance.
 */
package com.garsavia.android.glowsleeplight;

/**
 * The app's one shared instance, made once when the application starts.
 */
public class MySingleton {

    private static MySingleton instance;

    public static void initInstance() {
        if (instance == null) {
            instance = new MySingleton();
        }
    }
}
