/*
 * List result of login devices that also carries the last-login details and reports no Rx error.
 */
package com.main.partner.user.configration.settings;

import com.main.common.component.base.RxResult;
import com.main.partner.user.user.model.ListResult;

public class LoginDeviceList extends ListResult<LoginDevice> implements RxResult {
    private LastLoginInfo lastLogin;

    public void setLastLogin(LastLoginInfo lastLogin) {
        this.lastLogin = lastLogin;
    }

    @Override
    public boolean isRxError() {
        // Hard-coded, so errors must be read from the list's state and message instead.
        return false;
    }
}
