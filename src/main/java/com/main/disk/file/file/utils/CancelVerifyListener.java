/*
 * Callback for when the fingerprint dialog is abandoned or its cancellation is confirmed.
 */
package com.main.disk.file.file.utils;

public interface CancelVerifyListener {
    void onCancelVerifySuccess();
}
