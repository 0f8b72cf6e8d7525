/*
 * Declares the three server operations behind the safe-key settings screen: read version status,
 * load settings with a token, and save one changed item.
 */
package com.main.partner.user.configration.safekey.presenter;

import com.main.partner.user.configration.settings.SecurityKeyItem;

public interface SafeKeyInteractor {

    /**
     * 获取安全密码设置信息
     */
    void loadSafeKeyVersion();

    /**
     * 获取保险设置
     * @param token
     */
    void loadSafeKeySetting(String token);

    /**
     * 修改保险设置
     * @param safeKeyItem
     */
    void saveKeySetting(SecurityKeyItem safeKeyItem, String safeKey);



}
