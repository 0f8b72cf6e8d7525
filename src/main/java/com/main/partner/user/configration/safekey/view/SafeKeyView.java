/*
 * Screen actions the safe-key presenter reports to. These include navigation to the bind-phone or
 * reset flows, and the outcome of verify, set, reset and modify requests.
 */
package com.main.partner.user.configration.safekey.view;

import com.main.partner.user.configration.settings.LoginSettings;

public interface SafeKeyView {

    void gotoBindPhoneForSafeKey();

    void gotoResetSafeKey(LoginSettings loginSettings);

    void checkSafeKeyResult(int code, boolean state, String result, String msg);

    void settingSafeKeyResult(boolean state, String msg);

    void resetSafeKeyResult(boolean state, String msg);

    void modifySafeKeyResult(boolean state, String msg);
}
