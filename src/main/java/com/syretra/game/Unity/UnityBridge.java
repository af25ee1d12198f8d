/*
 * Exposes static entry points that the Unity game calls on the Android side, and sends results
 * back to it. Game requests arrive as JSON in postMessage, which reads action_name and handler.
 * WeChat login is queued on the main-thread Handler and passed to UserMgr, whose login events
 * later return through callbackToGame. callbackToGame serialises a UnityReceiveData and delivers
 * it with UnitySendMessage. Other methods forward ad and user events to SNADS, return IDs chosen
 * by the app_name string resource, wrap NetAes, and build a JSON body of device information, with
 * m_Handler as the shared main-looper state.
 */
package com.syretra.game.Unity;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.syretra.game.R;
import com.sntech.ads.SNADS;
import com.sntech.ads.callback.RiskUserCallback;
import com.sntech.event.SNEvent;
import com.unity3d.player.UnityPlayer;
import com.syretra.game.App;
import com.syretra.game.CheatUtils;
import com.syretra.game.DeviceCore;
import com.syretra.game.Global;
import com.syretra.game.GsonUtils;
import com.syretra.game.LogUtils;
import com.syretra.game.NetAes;
import com.syretra.game.NetworkUtils;
import com.syretra.game.ReqBaseBean;
import com.syretra.game.RxBus;
import com.syretra.game.SplashEvent;
import com.syretra.game.Tool;
import com.syretra.game.UserMgr;
import com.syretra.game.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UnityBridge {

    private static String TAG = "UnityBridge";
    private static UnityBridge instance;
    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static UnityBridge GetInstance()
    {
        if(instance == null)
        {
            instance = new UnityBridge();
        }
        return instance;
    }

    public static void loginWx(final String handler) {
        LogUtils.e(TAG,"微信登录");
        // The handler string becomes the WeChat request state and later the callback key, so
        // without it the login result could not be routed back to the game.
        if(TextUtils.isEmpty(handler)) {
            LogUtils.e(TAG,"微信登录时 回调函数(funcHandler)不能空");
            return;
        }
        // Runs on the main thread; the first UserMgr.GetInstance call there also creates the
        // WeChat API object and subscribes to login events.
        m_Handler.post(new Runnable()
        {
            public void run()
            {
                UserMgr.GetInstance().loginByWx(handler);
            }
        });
    }

    public static void payWx() {
        // Only logs; no payment request is made.
        LogUtils.i(TAG,"微信支付");
    }

    /**
     * Passes the text straight to NetAes.encrypte; getdecrypteMsgBody is its counterpart.
     */
    public static String getencrypteMsgBody(String url)
    {
        return NetAes.encrypte(url);
    }

    public static void noticeCloseSplash()
    {
        LogUtils.i(TAG, "noticeCloseSplash");
        // isShow false asks RxBus subscribers of SplashEvent to close the splash screen.
        SplashEvent event = new SplashEvent();
        event.isShow = false;
        RxBus.getInstance().post(event);

    }

    /**
     * 广告展示
     * @param placementId
     * @param topOnPlatForm
     * @param adType
     */
    public static void SNCCShow(String placementId, int topOnPlatForm, String adType) {
        LogUtils.v("X1",topOnPlatForm + "");
        // valueOf is case-sensitive and throws IllegalArgumentException unless adType exactly
        // matches an SNEvent.AdType constant name, so the game must send enum names.
        SNEvent.AdType type = SNEvent.AdType.valueOf(adType);
        SNADS.showAd(null, SNEvent.getTopOnRealAdPlatform(topOnPlatForm), placementId, type, SNEvent.AdEvent.SHOW);
    }
    /**
     * 广告点击
     * @param placementId
     * @param topOnPlatForm
     * @param adType
     */
    public static void SNCCClick(String placementId, int topOnPlatForm, String adType) {

        SNEvent.AdType type = SNEvent.AdType.valueOf(adType);
        SNADS.clickAd(SNEvent.getTopOnRealAdPlatform(topOnPlatForm), placementId, type, SNEvent.AdEvent.CLICK);
    }
    /**
     * As in SNCCShow, the integer platform code is translated by SNEvent.getTopOnRealAdPlatform
     * before it reaches SNADS, together with the precision and revenue values.
     */
    public static void SNCCTopOnShow(int topOnPlatForm, String adType, String adUnitId, String precision, double revenue) {
        SNEvent.AdType type = SNEvent.AdType.valueOf(adType);
        SNADS.onTopOnAdShow(SNEvent.getTopOnRealAdPlatform(topOnPlatForm), type,adUnitId,precision,revenue);
    }

    public static void SNCCWithdraw(String key, float value, String userid) {
        LogUtils.v("X1 Withdraw",key + "  " + value);
        // The withdraw channel is always WECHAT, whatever the caller passes.
        SNADS.onWithdraw(key, value, SNEvent.WithdrawChannel.WECHAT, userid);
    }
    public static void SNCCSetUserId(String uid) {
        SNADS.setUserId(uid);
    }
    public static void SNCCRegister() {
        SNADS.onUserEvent(SNEvent.UserEvent.REGISTER);
    }
    public static void SNCCLogin() {
        SNADS.onUserEvent(SNEvent.UserEvent.LOGIN);
    }

    public static void IsRiskUser(RiskUserCallback callback) {
        // The answer arrives later through the callback, not as a return value.
        SNADS.isRiskUser(callback);
    }


    /**
     * Bound to the main looper when the class loads, so runnables posted from loginWx and
     * callbackToGame run on the UI thread in the order they were posted.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    /**
     * Action names compared against action_name; of these only loginWx is dispatched by
     * postMessage, and removeAccont holds the value "removeAccount".
     */
    public static class GameAction
    {
        public static final String logOut = "logOut";
        public static final String loginWx = "loginWx";
        public static final String brushVideo = "brushVideo";
        public static final String removeAccont = "removeAccount";

        public static final String copyText = "copyText";
        public static final String shareApp = "shareApp";
        public static final String requestNet = "requestNet";
        public static final String requestActivePersmission = "requestActivePersmission";
        public static final String requestInstallPersmission = "requestInstallPersmission";
        public static final String checkDownloadTaskFromLocal = "checkDownloadTaskFromLocal";
        public static final String taskJump = "taskJump";
        public static final String cbdCallBack = "cbdCallBack";
        public static final String saveImageToAlbum = "saveImageToAlbum";
        public static final String showInster = "showInster";
        public static final String showReward = "showReward";
        public static final String showFullVideoAd = "showFullVideoAd";
    }

    /**
     * These must match the GameObject and method names in the Unity scene that UnitySendMessage
     * targets.
     */
    public static String unityClassName = "MySentManager";
    public static String unityRecieveFuncName = "OnMessageReceive";
    public static void postMessage(String json) {
        LogUtils.i(TAG,"postMessage");
        // json must be a JSON object whose action_name and handler are strings; Gson parses
        // numbers to Double, so a numeric value would fail the String cast.
        Map data = Util.converJsonToMap(json);
        String action_name = (String) data.get("action_name");
        String handler = (String) data.get("handler");
        // With no action there is nothing to run: a handler still gets an error reply, otherwise
        // the message is dropped.
        if(Util.isEmpty(action_name)) {
            if(!TextUtils.isEmpty(handler)) {
                callbackToGame(handler, "", "action_name is empty");
            }
            return;
        }
        if(GameAction.loginWx.equals(action_name)) {
            // No immediate reply here; the answer comes later when UserMgr receives a
            // WXLoginEvent.
            loginWx(handler);
            return;
        }

        // Every other action, including the remaining GameAction names, gets an acknowledgement
        // with both result and error empty, so neither data nor error is set.
        if(!TextUtils.isEmpty(handler)) {
            callbackToGame(handler, "", "");
        }
    }
    // 在主线程把结果或错误发回 Unity 端的接收对象
    public static void callbackToGame(final String handler, final String result, final String error) {
        // Without a handler Unity cannot match the reply to its request, so nothing is sent.
        if(TextUtils.isEmpty(handler))
            return;
        final UnityReceiveData data = new UnityReceiveData();
        data.handler = handler;
        m_Handler.post(()-> {
            // An error wins over a result: callbackToGame("h", "{\"a\":1}", "") sends data
            // {"a":1}, while callbackToGame("h", "{\"a\":1}", "fail") sends only error "fail".
            if(TextUtils.isEmpty(error)) {
                if(!TextUtils.isEmpty(result))
                    data.data = GsonUtils.getInstance().fromJson(result, JsonElement.class);
            }
            else {
                data.error = error;
            }
            String json = GsonUtils.getInstance().toJson(data);

            UnityPlayer.UnitySendMessage(unityClassName, unityRecieveFuncName, json);
            LogUtils.i("NET_" + unityClassName +"-"+ unityRecieveFuncName +"：",json);
        });
    }

    /**
     * Both known app names give the same ID; any other app_name yields an empty string.
     */
    public static String getAppId() {
        String appName = App.Instance.getContext().getString(R.string.app_name);
        if (appName.equals("爷爷爱消消")) {
            return "721";
        } else if (appName.equals("多多爱消除")) {
            return "721";
        } else {
            return "";
        }
    }

    /**
     * Each placement getter below maps the two known app names to an SNADS lookup with its own
     * fixed numeric key, and returns an empty string for any other name.
     */
    public static String getSplashId() {
        String appName = App.Instance.getContext().getString(R.string.app_name);
        if (appName.equals("爷爷爱消消")) {
            return SNADS.getSplashPlacementId(100200);
        } else if (appName.equals("多多爱消除")) {
            return SNADS.getSplashPlacementId(100200);
        } else {
            return "";
        }
    }
    public static String getInterId(){
        String appName = App.Instance.getContext().getString(R.string.app_name);
        if (appName.equals("爷爷爱消消")) {
            return SNADS.getInterstitialPlacementId(100202);
        } else if (appName.equals("多多爱消除")) {
            return SNADS.getInterstitialPlacementId(100202);
        } else {
            return "";
        }
    }
    /**
     * Uses the interstitial lookup like getInterId, but with a different key.
     */
    public static String getFullVideoId(){
        String appName = App.Instance.getContext().getString(R.string.app_name);
        if (appName.equals("爷爷爱消消")) {
            return SNADS.getInterstitialPlacementId(100201);
        } else if (appName.equals("多多爱消除")) {
            return SNADS.getInterstitialPlacementId(100201);
        } else {
            return "";
        }
    }
    public static String getFlowId() {
        String appName = App.Instance.getContext().getString(R.string.app_name);
        if (appName.equals("爷爷爱消消")) {
            return SNADS.getNativePlacementId(100204);
        } else if (appName.equals("多多爱消除")) {
            return SNADS.getNativePlacementId(100204);
        } else {
            return "";
        }
    }
    public static String getBannerId(){
        String appName = App.Instance.getContext().getString(R.string.app_name);
        if (appName.equals("爷爷爱消消")) {
            return SNADS.getBannerPlacementId(100203);
        } else if (appName.equals("多多爱消除")) {
            return SNADS.getBannerPlacementId(100203);
        } else {
            return "";
        }
    }
    public static String getRewardId(){
        String appName = App.Instance.getContext().getString(R.string.app_name);
        if (appName.equals("爷爷爱消消")) {
            return SNADS.getRewardVideoPlacementId(100205);
        } else if (appName.equals("多多爱消除")) {
            return SNADS.getRewardVideoPlacementId(100205);
        } else {
            return "";
        }
    }
    /**
     * Passes the text straight to NetAes.decrypte, reversing getencrypteMsgBody.
     */
    public static String getdecrypteMsgBody(String res)
    {
        return NetAes.decrypte(res);
    }

    /**
     * UserMgr uses this value both to create the IWXAPI and to register the app, so an empty
     * result leaves WeChat login unable to register.
     */
    public static String getWxAppId() {
        String appName = App.Instance.getContext().getString(R.string.app_name);
        if (appName.equals("爷爷爱消消")) {
            return "YOUR_WX_APP_ID";
        } else if (appName.equals("多多爱消除")) {
            return "YOUR_WX_APP_ID";
        } else {
            return "";
        }
    }

    /**
     * Returns a fixed string per known app name and is not computed from the build.
     */
    public static String getUpdateTime() {
        String appName = App.Instance.getContext().getString(R.string.app_name);
        if (appName.equals("爷爷爱消消")) {
            return "2022-3-2";
        } else if (appName.equals("多多爱消除")) {
            return "2022-3-2";
        } else {
            return "";
        }
    }

    /**
     * Collects device identifiers, network name, screen size, IP address and the CheatUtils flags
     * into a ReqBaseBean, serialises it with Gson and logs the JSON at error level.
     */
    public static String getRequestBody() {
        ReqBaseBean baseInfo = new ReqBaseBean();

        baseInfo.os_version = DeviceCore.getInstance().getOsVersion();
        baseInfo.network = NetworkUtils.getNetWorkName(Global.getContext());

        baseInfo.pixel = DeviceCore.getInstance().getScreenSize();
        baseInfo.brand = DeviceCore.getInstance().getBrand();
        baseInfo.mac = DeviceCore.getInstance().getMacAddress();

        baseInfo.oaid = DeviceCore.getInstance().getOaid();
        baseInfo.aaid = DeviceCore.getInstance().getAaid();
        baseInfo.vaid = DeviceCore.getInstance().getVaid();

        baseInfo.device_id = DeviceCore.getInstance().getAndroidId();
        baseInfo.imei = DeviceCore.getInstance().getImei();
        baseInfo.imei1 = DeviceCore.getInstance().getImeiOther();
        // SDK_INT is sent as a string, for example 30 becomes "30".
        baseInfo.api_level = Build.VERSION.SDK_INT + "";

        baseInfo.cuid = DeviceCore.getInstance().getCuid();
        baseInfo.trustChainCUID = DeviceCore.getInstance().getTrustChainCUID();
        baseInfo.trustChainDeviceID = DeviceCore.getInstance().getTrustChainDeviceID();

        // Copies the current static CheatUtils values, so calling this again later may give
        // different flags.
        baseInfo.is_u = CheatUtils.is_u;
        baseInfo.is_d = CheatUtils.is_d;
        baseInfo.is_r = CheatUtils.is_r;
        baseInfo.is_b = CheatUtils.is_b;
        baseInfo.is_c = CheatUtils.is_c;
        baseInfo.is_a = CheatUtils.is_a;
        baseInfo.is_s = CheatUtils.is_s;
        baseInfo.is_v = CheatUtils.is_v;
        baseInfo.is_accessbility = CheatUtils.is_accessbility;

        // The version is fixed here and does not follow the installed package.
        baseInfo.version_name = "1.0";
        baseInfo.version_code = 1;
        baseInfo.ip = DeviceCore.getLocalIpAddress(Global.getContext());

        try {
            // The model is URL-encoded, so a space becomes "+"; UTF-8 is always supported, and the
            // catch exists only because the checked exception must be handled, leaving model null
            // if it were ever thrown.
            baseInfo.model = URLEncoder.encode(DeviceCore.getInstance().getModel(), "UTF-8");
        }catch (UnsupportedEncodingException e)
        {
            baseInfo.model = null;
            e.printStackTrace();
        }
        String baseInfoJson = GsonUtils.getInstance().toJson(baseInfo);
        LogUtils.e(TAG,baseInfoJson);
        return baseInfoJson;

    }

    public static void installAPK(final Object obj,final String apkPath)
    {
        // obj and apkPath are passed unchanged to Tool.InstallAPK.
        Tool.InstallAPK(obj,apkPath);
    }
    public static String getAndroidId()
    {
        return DeviceCore.getInstance().getAndroidId();
    }
    public static String getUrl()
    {
        // Read from the remote config on every call, so the game always gets the current value.
        return Global.remoteConfig().apiBaseUrl();
    }

    public static boolean isEncypte()
    {
        return Global.appConfig().isEncrypte();
    }

    public static boolean isDeBug()
    {
        return Global.appConfig().isDebug();
    }

    /**
     * Gson serialises these fields by their names, so renaming data, error or handler changes the
     * JSON keys that Unity parses.
     */
    public static class UnityReceiveData {
        JsonElement data;
        String error;
        String handler;
    }
}
