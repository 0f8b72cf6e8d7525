/*
 * Receives each outcome of FingerprintHelper.authenticate. These are the setup failures, the start
 * of scanning, and the system's error, help, failure and success reports.
 */
package com.main.common.utils;

import android.hardware.fingerprint.FingerprintManager;

/**
 * 指纹回调接口
 */
public interface FingerprintCallback {
    void onNoHardware();

    void onError(int errorCode, CharSequence errString);

    void onSucceeded(FingerprintManager.AuthenticationResult result);

    void onNoKeyguardSecure();

    void onHelp(int helpCode, CharSequence helpStr);

    void onNoEnrolledFingerprints();

    void onStarted();

    void onFailed();
}
