package com.tencent.mm.opensdk.modelbase;

/*
 * Stand-in for the WeChat open SDK (no registry serves it): a plain replacement written from
 * this app's calls. With no WeChat app on the device, nothing is sent and nothing is authorised.
 */

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
