package com.main.partner.user.activity;

/**
 * Callback carrying the outcome of a secret-key check, together with a new token and the key.
 */
public interface ValidateSecretListener {
    void validateSecretSuc(boolean isOk, String newToken, String secretKey);
}
