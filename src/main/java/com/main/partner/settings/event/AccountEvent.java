/*
 * Carries a ScanLoginModel account through EventBusUtils; post builds a fresh event, stores the
 * account through the setter and posts it, so subscribers read it with getAccount.
 */
package com.main.partner.settings.event;

import com.main.common.utils.EventBusUtils;
import com.main.partner.user.model.ScanLoginModel;

public class AccountEvent {
    private ScanLoginModel account;

    public ScanLoginModel getAccount() {
        return account;
    }

    public void setAccount(ScanLoginModel account) {
        this.account = account;
    }

    public static void post(ScanLoginModel account) {
        AccountEvent event = new AccountEvent();
        event.setAccount(account);
        EventBusUtils.post(event);
    }
}
