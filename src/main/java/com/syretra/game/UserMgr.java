/*
 * Starts WeChat authorisation requests and routes their results back to the game. On its first
 * call, GetInstance creates the IWXAPI with the app ID from UnityBridge and subscribes to
 * WXLoginEvent on RxBus. loginByWx sends a SendAuth request whose state carries the Unity handler.
 * When an event arrives, its state is used as the handler and the whole event becomes the result,
 * so GetInstance must run before bindWx or loginByWx can use api.
 */
package com.syretra.game;

import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syretra.game.Unity.UnityBridge;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class UserMgr {

    private static String TAG = "UserMgr";

    private static UserMgr instance;
    public static UserMgr GetInstance()
    {
        if(instance == null)
        {
            instance = new UserMgr();
            api = WXAPIFactory.createWXAPI(App.Instance.getContext(), UnityBridge.getWxAppId(), false);
            // Done only once; subscribing again would deliver each login event to the game twice.
            loginHandle();
        }
        return instance;
    }
    private static IWXAPI api;

    private static void loginHandle()
    {
        RxBus.getInstance().toObservable(WXLoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WXLoginEvent>() {
                    @Override
                    public void accept(WXLoginEvent wxLoginEvent) throws Exception {
                        Log.w(TAG, "用户微信绑定"+ wxLoginEvent.state +",code:"+wxLoginEvent.code);
                        // The error is null, so the event JSON is always sent as the result to the
                        // handler named by state.
                        UnityBridge.callbackToGame(wxLoginEvent.state, GsonUtils.getInstance().toJson(wxLoginEvent),null);
                    }
                });
    }

    public void bindWx()
    {
        //发起请求，获取code
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The fixed state means the result reaches the Unity handler named "bind".
        req.state = "bind";
        api.sendReq(req);
    }

    public void loginByWx(String state)
    {
        Log.i(TAG,"登录中");
        // Each of these checks returns silently, so the game gets no callback when WeChat is not
        // installed or registration fails.
        if(api==null)
            return;
        if(!api.isWXAppInstalled())
            return;
        if(!api.registerApp(UnityBridge.getWxAppId()))
            return;

        //发起请求，获取code
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        api.sendReq(req);
    }

}
