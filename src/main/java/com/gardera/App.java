/*
 * Keeps the running Application in a static field once onCreate runs, so code can reach a context
 * without holding one.
 */
package com.gardera;

import android.app.Application;
import android.content.Context;

public class App extends Application {

    public static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment has run.
        instance = this;
    }

    public Context getContext() {
        return this;
    }
}
