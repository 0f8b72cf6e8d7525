/*
 * View side of the agree-contract screen: it toggles a loading indicator and receives success, or
 * failure with a message and an int state.
 */
package com.main.partner.settings.mvp;

import com.main.common.component.base.PresenterView;

public interface AgreeContractPresenterView extends PresenterView<AgreeContractView> {
    void showAgreeContractLoading(boolean show);

    void agreeContractSuccess();

    void agreeContractFail(String message, int state);
}
