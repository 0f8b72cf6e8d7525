/*
 * Receives upload outcomes: server JSON on success, or a code and message.
 */
package com.main.partner.user.upload;

public interface UploadCallback {
    void onError(int code, String message);
    void onSuccess(String rawJson);
}
