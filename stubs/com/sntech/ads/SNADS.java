// Stand-in for the SN ads SDK (an ad service): reports are logged, placements are their codes as text,
// and no user is a risk user.
package com.sntech.ads;

import android.content.Context;
import android.util.Log;

import com.sntech.ads.callback.RiskUserCallback;
import com.sntech.event.SNEvent;

import java.util.Arrays;

public class SNADS {

    private static void report(String name, Object... args) {
        Log.i("SNADS", name + Arrays.toString(args));
    }

    public static void showAd(Context context, String platform, String placementId, SNEvent.AdType type, SNEvent.AdEvent event) {
        report("showAd", platform, placementId, type, event);
    }

    public static void clickAd(String platform, String placementId, SNEvent.AdType type, SNEvent.AdEvent event) {
        report("clickAd", platform, placementId, type, event);
    }

    public static void onTopOnAdShow(String platform, SNEvent.AdType type, String adUnitId, String precision, double revenue) {
        report("onTopOnAdShow", platform, type, adUnitId, precision, revenue);
    }

    public static void onWithdraw(String key, float value, SNEvent.WithdrawChannel channel, String userId) {
        report("onWithdraw", key, value, channel, userId);
    }

    public static void setUserId(String userId) {
        report("setUserId", userId);
    }

    public static void onUserEvent(SNEvent.UserEvent event) {
        report("onUserEvent", event);
    }

    public static void isRiskUser(RiskUserCallback callback) {
        callback.onResult(false);
    }

    public static String getSplashPlacementId(int code) {
        return String.valueOf(code);
    }

    public static String getInterstitialPlacementId(int code) {
        return String.valueOf(code);
    }

    public static String getNativePlacementId(int code) {
        return String.valueOf(code);
    }

    public static String getBannerPlacementId(int code) {
        return String.valueOf(code);
    }

    public static String getRewardVideoPlacementId(int code) {
        return String.valueOf(code);
    }
}
