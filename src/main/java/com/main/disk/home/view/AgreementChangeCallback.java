package com.main.disk.home.view;

/**
 * Answer of an AgreementChangeDialog.
 */
public interface AgreementChangeCallback {
    void onAgree();

    void onDisagree();
}
