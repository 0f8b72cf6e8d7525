/*
 * Receives the safe-key status: request success, and the is-new and is-set flags.
 */
package com.main.partner.user.configration.safekey.view;

public interface VersionView {

    void getVersionResult(boolean state, boolean isnew, boolean isSet);

}
