/*
 * Callback that runs just before the fingerprint dialog is opened again after a key check.
 */
package com.main.disk.file.file.utils;

public interface BeforeVerifyListener {
    void onBeforeVerify();
}
