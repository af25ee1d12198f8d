/*
 * Gives the active network's type name, read fresh from ConnectivityManager on each call; the
 * request-body test sees it as the body's network value, for example "WIFI".
 */
package com.syretra.game;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /** The active network's type name (WIFI, MOBILE, ...), "" when there is none. */
    public static String getNetWorkName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
