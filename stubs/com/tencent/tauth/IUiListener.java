package com.tencent.tauth;

/*
 * Stand-in for the QQ connect SDK (no registry serves it): a plain replacement written from
 * this app's calls. With no QQ app on the device, nothing is sent and nothing is authorised.
 */

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
