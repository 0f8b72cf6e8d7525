/*
 * Callback that receives the SecurityKeyItem whose switch the user changed.
 */
package com.main.partner.user.configration.adapter;

import com.main.partner.user.configration.settings.SecurityKeyItem;

public interface SafeKeyToggleListener {
    void onToggle(SecurityKeyItem item);
}
