package com.tencent.mm.opensdk.modelmsg;

/*
 * Stand-in for the WeChat open SDK (no registry serves it): a plain replacement written from
 * this app's calls. With no WeChat app on the device, nothing is sent and nothing is authorised.
 */

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
