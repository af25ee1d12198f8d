/*
 * Sets the static Instance that Global.getContext reads, then works out the CheatUtils flags once
 * at start.
 */
package com.syretra.game;

import android.app.Application;
import android.content.Context;

public class App extends Application {

    public static App Instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Instance is set before CheatUtils.init, so anything reached from there through
        // Global.getContext already finds it.
        Instance = this;
        CheatUtils.init(this);
    }

    public Context getContext() {
        return getApplicationContext();
    }
}
