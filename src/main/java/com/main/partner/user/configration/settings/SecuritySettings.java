/*
 * API result with an enabled flag, a text value and an int level, all set without getters here.
 */
package com.main.partner.user.configration.settings;

import com.main.partner.settings.model.ApiResultBase;

public class SecuritySettings extends ApiResultBase {
    private boolean enabled;
    private String value;
    private int level;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
