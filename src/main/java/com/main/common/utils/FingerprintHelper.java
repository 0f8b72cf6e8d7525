/*
 * Wraps the platform FingerprintManager behind a lazily created singleton. Before starting a scan
 * it checks for hardware, a secure lock screen and enrolled fingerprints, and it turns each
 * outcome into a FingerprintCallback call. authenticate stores a CancellationSignal in the
 * instance, and cancelAuthentication uses that signal to stop the scan. A second authenticate
 * replaces the signal of the first.
 */
package com.main.common.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.RequiresApi;

import com.common.log.Logger;
import com.oblefen.androidclient.DiskApplication;

/**
 * 指纹工具类
 */
public class FingerprintHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object.
     * The check outside the lock skips synchronisation once the instance exists.
     */
    private static volatile FingerprintHelper instance;
    /**
     * Holds the signal of the latest scan only. It is null before the first scan and after
     * cancelAuthentication.
     */
    private CancellationSignal cancellationSignal;

    private FingerprintHelper() {
    }

    public static FingerprintHelper getInstance() {
        if (instance == null) {
            synchronized (FingerprintHelper.class) {
                if (instance == null) {
                    instance = new FingerprintHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 设备是否支持指纹，true:支持
     */
    public boolean isFingerprintAvailable() {
        return hasFingerprintHardware();
    }

    /**
     * Below API 23 (M) there is no FingerprintManager, so the answer is false. Any exception from
     * the service lookup also gives false.
     */
    private boolean hasFingerprintHardware() {
        try {
            Context context = DiskApplication.getInstance();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FingerprintManager fingerprintManager = (FingerprintManager) context
                        .getSystemService(Context.FINGERPRINT_SERVICE);
                return fingerprintManager != null && fingerprintManager.isHardwareDetected();
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 开始指纹验证，结果通过回调返回
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void authenticate(final FingerprintCallback callback) {
        // Returns silently, with no callback, when a system service is null; absent hardware and
        // the later checks report a reason through the callback.
        if (!hasFingerprintHardware()) {
            if (callback != null) callback.onNoHardware();
            return;
        }
        FingerprintManager fingerprintManager = (FingerprintManager) DiskApplication.getInstance()
                .getSystemService(Context.FINGERPRINT_SERVICE);

        if (fingerprintManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !fingerprintManager.isHardwareDetected()) {
            if (callback != null) callback.onNoHardware();
            return;
        }
        KeyguardManager keyguardManager = (KeyguardManager) DiskApplication.getInstance()
                .getSystemService(Context.KEYGUARD_SERVICE);

        if (keyguardManager == null) {
            return;
        }
        // A scan needs a secure lock screen such as a PIN, pattern or password. Without one, the
        // callback gets onNoKeyguardSecure and no scan starts.
        if (!keyguardManager.isKeyguardSecure()) {
            if (callback != null) callback.onNoKeyguardSecure();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !fingerprintManager.hasEnrolledFingerprints()) {
            if (callback != null) callback.onNoEnrolledFingerprints();
            return;
        }
        cancellationSignal = new CancellationSignal();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A null CryptoObject means the scan only confirms a fingerprint match without
            // unlocking a key. A null Handler makes the system deliver its callbacks on the main
            // looper.
            fingerprintManager.authenticate(null, cancellationSignal, 0 /* flags */, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    Logger.info("FingerprintUtil", "onAuthenticationError--errorCode::" + errorCode + ",errString::" + errString);
                    if (errorCode == 5) {// 5：验证已取消，不回调
                        return;
                    }
                    if (callback != null) {
                        callback.onError(errorCode, errString);
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpStr) {
                    Logger.info("FingerprintUtil", "onAuthenticationHelp--helpCode::" + helpCode + ",helpStr::" + helpStr);
                    if (callback != null) {
                        callback.onHelp(helpCode, helpStr);
                    }
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    if (callback != null) {
                        callback.onSucceeded(result);
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    Logger.info("FingerprintUtil", "onAuthenticationFailed--");
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            }, null);
            // onStarted fires right after the scan is requested, before any system callback, and
            // only when every check has passed.
            if (callback != null) callback.onStarted();
        }
    }

    /**
     * With no scan running this only clears the field. Cancelling makes the system report its
     * canceled error, which the callback above filters out, so the caller receives no onError.
     */
    public void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        cancellationSignal = null;
    }
}
