/*
 * Handles the result of a fingerprint prompt for FileListFragment by reloading its file list
 * through fileLoader. Success sets the force lock and reloads without a key; cancelling falls back
 * to the asynchronous secret-key check, and a valid key reloads with the key hex-encoded. Errors
 * and the fallback callback do nothing.
 */
package com.main.disk.file.uidisk.fragment;

import com.main.life.diary.util.SafeKeyHelper;
import com.main.partner.user.userinfo.FingerprintCallback;
import com.main.partner.user.login.AppLockManager;
import com.main.world.message.chat.DigestUtils;

class FileListFingerprintCallback implements FingerprintCallback {
    final FileListFragment fragment;

    FileListFingerprintCallback(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String validateKey) {
        AppLockManager.setForceLock(true);
        this.fragment.fileLoader.load(1, "");
    }

    @Override
    public void onCancel() {
        SafeKeyHelper.getInstance().checkAndRunAsync(this.fragment.getContext(), (isValid, key, type) -> {
            onSecretKeyResult(isValid, key, type);
        }, null);
    }

    private void onSecretKeyResult(boolean isValid, String key, String type) {
        if (isValid) {
            AppLockManager.setForceLock(true);
            this.fragment.fileLoader.load(1, DigestUtils.toHexString(key));
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
    }

    @Override
    public void onFallback() {
    }
}
