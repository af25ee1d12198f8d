/*
 * Reads device settings, files, the build strings and the active network into static 0/1 flags.
 * The flags are a snapshot: a changed setting shows up only after init runs again, as the
 * request-body test does with ADB_ENABLED.
 */
package com.syretra.game;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

/**
 * Flags for the server, 0 or 1, worked out once when App starts. Nothing here tells what is_b,
 * is_c and is_a check: they stay 0.
 */
public class CheatUtils {

    public static int is_u, is_d, is_r, is_b, is_c, is_a, is_s, is_v, is_accessbility;

    public static void init(Context context) {
        is_u = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1 ? 1 : 0;
        is_d = Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1 ? 1 : 0;
        is_r = 0;
        // A su binary in any one of the three directories sets the flag; it is never set back
        // inside the loop.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) {
                is_r = 1;
            }
        }
        String build = Build.FINGERPRINT + " " + Build.HARDWARE + " " + Build.PRODUCT;
        // (?s) lets . also match line breaks, so the three words are found anywhere in the joined
        // string.
        is_s = build.matches("(?s).*(generic|goldfish|ranchu).*") ? 1 : 0;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        is_v = caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? 1 : 0;
        // Becomes 1 as soon as the list from Util is non-empty.
        is_accessbility = Util.getAccessbilitiPkgs(context).isEmpty() ? 0 : 1;
    }
}
