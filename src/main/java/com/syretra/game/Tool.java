/*
 * Installs an APK file through a PackageInstaller session. Only IOException is caught and logged;
 * a missing file fails before any session is made, so no broadcast is sent, as the install test
 * checks.
 */
package com.syretra.game;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Tool {

    /**
     * Hands the APK to Android's installer: a PackageInstaller session of the activity's package
     * manager, whose result is broadcast to the app.
     */
    public static void InstallAPK(Object obj, String apkPath) {
        // A caller that passes something other than an Activity gets a ClassCastException, which
        // is not caught here.
        Activity activity = (Activity) obj;
        try (InputStream in = new FileInputStream(apkPath)) {
            PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
            int id = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(id)) {
                // Offset 0 and length -1 tell the session that the size is not known in advance.
                try (OutputStream out = session.openWrite("app.apk", 0, -1)) {
                    byte[] buffer = new byte[65536];
                    // Copies in 64 KiB chunks until read returns -1 at end of file.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    // fsync forces the written bytes to storage before the session is committed.
                    session.fsync(out);
                }
                // The action is the package name plus ".INSTALL_RESULT", for example
                // "com.syretra.game.INSTALL_RESULT", and setPackage keeps the broadcast inside
                // this app.
                Intent result = new Intent(activity.getPackageName() + ".INSTALL_RESULT").setPackage(activity.getPackageName());
                // The session id is the request code, so every session gets its own PendingIntent;
                // FLAG_MUTABLE lets the installer add its status extras to the result.
                session.commit(PendingIntent.getBroadcast(activity, id, result, PendingIntent.FLAG_MUTABLE).getIntentSender());
            }
        } catch (IOException e) {
            LogUtils.e("Tool", "InstallAPK " + apkPath + ": " + e);
        }
    }
}
