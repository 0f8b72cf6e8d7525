/*
 * Outcomes of fingerprint verification: token success, error, cancel or fallback.
 */
package com.main.partner.user.userinfo;

public interface FingerprintCallback {
    void onSuccess(String generalToken);

    void onError(int code, String error);

    void onCancel();

    void onFallback();
}
