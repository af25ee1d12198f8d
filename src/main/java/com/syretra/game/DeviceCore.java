/*
 * Reads fresh device values on every call, mostly from android.os.Build, Settings and network
 * interfaces, and turns failures into "" rather than throwing. The instance getters reach the
 * Context through Global.getContext, so they need App.onCreate to have run first.
 */
package com.syretra.game;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's own values, read on each call. The OAID, AAID, VAID, CUID and trust-chain ids are
 * issued by vendor identity SDKs, which this program holds none of, so they are "".
 */
public class DeviceCore {

    private static final DeviceCore instance = new DeviceCore();

    public static DeviceCore getInstance() {
        return instance;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getScreenSize() {
        // Gives width and height in pixels joined by '*', for example "1080*2340".
        DisplayMetrics dm = Global.getContext().getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // A device without wlan0, or one that hides the hardware address, yields null here and
            // so "".
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // %02X on a Byte prints it unsigned in two hex digits, so (byte) -1 becomes "FF";
                // for example the bytes 0A 1B 2C 3D 4E 5F join as "0A:1B:2C:3D:4E:5F".
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getAndroidId() {
        return Settings.Secure.getString(Global.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getImei() {
        return imei(0);
    }

    public String getImeiOther() {
        return imei(1);
    }

    private String imei(int slot) {
        Context context = Global.getContext();
        // Without READ_PHONE_STATE the telephony call is skipped and "" is returned at once.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            // Slot 0 serves getImei and slot 1 getImeiOther; a null or a thrown exception, such as
            // a SecurityException, both become "".
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei(slot);
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLocalIpAddress(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in the order the interfaces enumerate,
            // so with several networks up the result depends on that order; with none it falls
            // through to "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("DeviceCore", e.toString());
        }
        return "";
    }

    public String getOaid() {
        return "";
    }

    public String getAaid() {
        return "";
    }

    public String getVaid() {
        return "";
    }

    public String getCuid() {
        return "";
    }

    public String getTrustChainCUID() {
        return "";
    }

    public String getTrustChainDeviceID() {
        return "";
    }
}
