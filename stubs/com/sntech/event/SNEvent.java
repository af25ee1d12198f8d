// Stand-in for the SN ads SDK (an ad service): its event names.
package com.sntech.event;

public class SNEvent {

    public enum AdType { SPLASH, INTERSTITIAL, FULL_SCREEN_VIDEO, NATIVE, BANNER, REWARD_VIDEO }

    public enum AdEvent { SHOW, CLICK }

    public enum UserEvent { REGISTER, LOGIN }

    public enum WithdrawChannel { WECHAT }

    /** The ad platform for a TopOn network id: here the id as text. */
    public static String getTopOnRealAdPlatform(int networkId) {
        return String.valueOf(networkId);
    }
}
