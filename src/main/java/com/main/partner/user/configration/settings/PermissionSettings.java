/*
 * API result holding three permission switches: verification required, notification on login and
 * lock enabled.
 */
package com.main.partner.user.configration.settings;

import com.main.partner.settings.model.ApiResultBase;

public class PermissionSettings extends ApiResultBase {
    private boolean requireVerify;
    private boolean notifyOnLogin;

    /**
     * Like the two fields above, this is false until its setter runs.
     */
    private boolean lockEnabled;

    public boolean getLockEnabled() {
        return lockEnabled;
    }

    public void setLockEnabled(boolean enabled) {
        lockEnabled = enabled;
    }

    public boolean getNotifyOnLogin() {
        return notifyOnLogin;
    }

    public void setNotifyOnLogin(boolean notifyOnLogin) {
        this.notifyOnLogin = notifyOnLogin;
    }

    public boolean getRequireVerify() {
        return requireVerify;
    }

    public void setRequireVerify(boolean requireVerify) {
        this.requireVerify = requireVerify;
    }
}
