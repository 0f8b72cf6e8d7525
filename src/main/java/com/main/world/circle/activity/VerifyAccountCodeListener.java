/*
 * Callback handed a key and a code to verify an account.
 */
package com.main.world.circle.activity;

public interface VerifyAccountCodeListener {
    void verify(String key, String code);
}
