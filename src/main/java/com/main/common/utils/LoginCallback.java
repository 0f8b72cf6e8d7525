/*
 * Receives the forbidden-account check that AccountHelper relays on the UI thread.
 */
package com.main.common.utils;

public interface LoginCallback {

    void onMessage(String message);

    void onResult(boolean state, String message);
}
