/*
 * Takes SafeKeyPresenterImpl callbacks for AccountSecurityManager: it stores the bound SafeKeyView
 * for the manager's reload and release, caches delivered security info on the manager, and replays
 * a deferred showSecurityOptions call.
 */
package com.main.partner.settings.helper;

import com.main.common.utils.ToastUtils;
import com.main.partner.user.model.SecurityInfo;
import com.main.partner.user.presenter.SafeKeyView;
import com.main.partner.user.presenter.SafeKeyViewWrapper;
import com.oblefen.androidclient.DiskApplication;

class SecurityListener extends SafeKeyViewWrapper {
    final AccountSecurityManager manager;

    SecurityListener(AccountSecurityManager accountSecurityManager) {
        this.manager = accountSecurityManager;
    }

    @Override
    public void setPresenter(SafeKeyView obj) {
        bindView((SafeKeyView) obj);
    }

    @Override
    public void showSecurityInfo(SecurityInfo securityInfo) {
        manager.securityInfo = securityInfo;
        // Show the options dialog that was requested while the info was still loading.
        if (manager.reloadPending.get() && manager.context != null) {
            // Clearing the flag before the call stops later reloads, such as the one after a
            // ThirdUserEvent, from reopening the dialog.
            manager.reloadPending.set(false);
            manager.showSecurityOptions(manager.context);
        }
    }

    @Override
    public void showSecurityInfoError(int code, String message, SecurityInfo securityInfo) {
        // On error the pending flag stays set, so the next successful load still opens the dialog.
        ToastUtils.show(DiskApplication.getInstance(), message);
    }

    @Override
    public void bindView(SafeKeyView safeKeyView) {
        manager.userInfoPresenter = safeKeyView;
    }
}
