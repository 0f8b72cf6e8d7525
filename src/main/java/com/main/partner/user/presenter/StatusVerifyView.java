/*
 * View callbacks for status verification: loading, an error code with message, and the final
 * PingResult.
 */
package com.main.partner.user.presenter;

import com.main.common.component.base.PresenterView;
import com.main.partner.user.model.PingResult;

public interface StatusVerifyView extends PresenterView<StatusVerifyPresenter> {

    void showLoading();

    void showError(int code, String message);

    void showResult(PingResult result);
}
