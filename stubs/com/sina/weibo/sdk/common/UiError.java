package com.sina.weibo.sdk.common;

/*
 * Stand-in for the Weibo SDK (the version whose calls this app makes is not served): a plain replacement written from
 * this app's calls. With no Weibo app on the device, nothing is sent and nothing is authorised.
 */

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
