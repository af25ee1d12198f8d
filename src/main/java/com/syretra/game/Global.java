/*
 * Reads the app's Context and its settings on demand. Every call builds a new small config object
 * that reads resources again, so nothing is cached and a resource change is seen at the next call.
 */
package com.syretra.game;

import android.content.Context;

/**
 * The app's settings, read from res/values.
 */
public class Global {

    public static Context getContext() {
        // Throws a NullPointerException if App.onCreate has not run yet, since Instance is still
        // null then.
        return App.Instance.getContext();
    }

    public static AppConfig appConfig() {
        return new AppConfig();
    }

    public static RemoteConfig remoteConfig() {
        return new RemoteConfig();
    }

    public static class AppConfig {
        public boolean isEncrypte() {
            return getContext().getResources().getBoolean(R.bool.is_encrypte);
        }

        public boolean isDebug() {
            return getContext().getResources().getBoolean(R.bool.is_debug);
        }
    }

    public static class RemoteConfig {
        public String apiBaseUrl() {
            return getContext().getString(R.string.api_base_url);
        }
    }
}
