/*
 * View callbacks for token verification: loading, an error code with message, and the final
 * TokenResult.
 */
package com.main.partner.user.presenter;

import com.main.common.component.base.PresenterView;
import com.main.partner.user.model.TokenResult;

public interface VerifyView extends PresenterView<VerifyPresenter> {

    void showLoading();

    void showError(int code, String message);

    void showResult(TokenResult result);
}
