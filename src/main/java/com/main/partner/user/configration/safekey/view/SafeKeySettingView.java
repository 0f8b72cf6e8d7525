/*
 * Callbacks that receive a SecurityKeyItem after the safe-key setting is saved or loaded.
 */
package com.main.partner.user.configration.safekey.view;

import com.main.partner.user.configration.settings.SecurityKeyItem;

public interface SafeKeySettingView {

    void setSafeKeyFinish(SecurityKeyItem result);

    void getSaveKeySettingFinish(SecurityKeyItem result);
}
