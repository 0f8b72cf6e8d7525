/*
 * Receives either a sign and time pair, or an error code and message, from OfflineSignRequest.
 */
package com.main.disk.file.lixian.request;

/**
 * 离线验证sign的回调
 */
public interface OfflineSignCallback {
    void onError(int code, String error);

    void onSigned(String sign, String time);
}
