package com.tencent.tauth;

/*
 * Stand-in for the QQ connect SDK (no registry serves it): a plain replacement written from
 * this app's calls. With no QQ app on the device, nothing is sent and nothing is authorised.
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
