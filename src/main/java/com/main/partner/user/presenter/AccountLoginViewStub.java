/*
 * AccountLoginView that does nothing: setPresenter forwards to bindPresenter, and every callback
 * has an empty body, so a presenter can run with nothing shown.
 */
package com.main.partner.user.presenter;

import com.main.partner.user.model.SimpleResult;

public class AccountLoginViewStub implements AccountLoginView {
    @Override
    public void setPresenter(AccountLoginPresenter presenter) {
        // The cast is to the declared type already, so bindPresenter gets the same presenter.
        bindPresenter((AccountLoginPresenter) presenter);
    }

    public void bindPresenter(AccountLoginPresenter presenter) {
    }

    @Override
    public void setAccountLoading(boolean loading) {
    }

    @Override
    public void onAccountResult(SimpleResult result) {
    }

    @Override
    public void showAccountError(int status, String message, SimpleResult result) {
    }
}
