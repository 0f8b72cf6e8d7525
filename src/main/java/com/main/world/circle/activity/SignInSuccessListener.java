/*
 * Callback run after sign-in succeeds, given an integer sign-in value.
 */
package com.main.world.circle.activity;

public interface SignInSuccessListener {
    void onSuccess(int SignInfo);
}
