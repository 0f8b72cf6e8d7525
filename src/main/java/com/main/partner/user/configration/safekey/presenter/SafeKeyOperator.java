/*
 * Declares the safe-key actions a screen can ask for: verify, fetch a token, reset, modify,
 * first-time setting, and release.
 */
package com.main.partner.user.configration.safekey.presenter;

public interface SafeKeyOperator {

    void verifySafeKey(String safeKey);

    void setSafeKey(String safeKey);

    void resetSafeKey(String code, String safeKey, boolean hasBind);

    void modifySafeKey(String token, String safeKey);

    void settingSafeKey(String code, String safeKey, boolean hasBind);

    void release();

}
