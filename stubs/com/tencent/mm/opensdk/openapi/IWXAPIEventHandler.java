// Stand-in for the WeChat OpenSDK (a sign-in service; the real SDK only talks to an installed, signed WeChat app).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
