package com.main.partner.user.activity;

/**
 * Callback that ValidateSecretLauncher registers on ValidateSecretKeyActivity for a back press on
 * the secret-key screen.
 */
public interface SecretBackPressedListener {
    void onSecretKeyBackPressed();
}
