package com.pelrevio.android.corelibrary;

import android.app.Application;

/**
 * Application base of the apps built on the core library.
 */
public class MyApplication extends Application {

}
