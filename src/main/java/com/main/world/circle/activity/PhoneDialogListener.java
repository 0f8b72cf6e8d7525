/*
 * Callback that asks for a phone dialog for the given uid.
 */
package com.main.world.circle.activity;

public interface PhoneDialogListener {
    void OnShowPhoneDialog(String uid);
}
