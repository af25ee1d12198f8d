// Stand-in for the WeChat OpenSDK (a sign-in service; the real SDK only talks to an installed, signed WeChat app).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
