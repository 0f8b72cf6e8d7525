package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/*
 * Stand-in for the WeChat open SDK (no registry serves it): a plain replacement written from
 * this app's calls. With no WeChat app on the device, nothing is sent and nothing is authorised.
 */

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
