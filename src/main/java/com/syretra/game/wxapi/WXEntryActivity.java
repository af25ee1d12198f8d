/*
 * Receives WeChat's answer intent, turns a login answer into a WXLoginEvent on RxBus, and closes
 * at once. The activity has no UI of its own.
 */
package com.syretra.game.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.syretra.game.RxBus;
import com.syretra.game.WXLoginEvent;
import com.syretra.game.Unity.UnityBridge;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat answers login here; the answer goes on RxBus as a WXLoginEvent for UserMgr.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent passes the parsed answer to onResp before finish runs.
        WXAPIFactory.createWXAPI(this, UnityBridge.getWxAppId(), false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only login answers are forwarded; any other response type is dropped without a message.
        if (resp instanceof SendAuth.Resp) {
            WXLoginEvent event = new WXLoginEvent();
            event.code = ((SendAuth.Resp) resp).code;
            // The state is the one sent with the request; the login test shows it arriving back as
            // the handler name, for example "OnLogin".
            event.state = ((SendAuth.Resp) resp).state;
            RxBus.getInstance().post(event);
        }
    }
}
