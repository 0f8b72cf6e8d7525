/*
 * Handles the validate-code step of changing a bound mobile, in one of two modes chosen by the
 * is_one_step argument. In one-step mode it creates its own AccountLoginPresenterImpl with
 * presenterCallback and checks the code by logging in with the user id. On success it tells the
 * host ChangeBindMobileActivity to move on to mobile input. In the other mode it passes the code
 * to bindPresenter.sendMobileCode. The presenter it creates is released in onDestroy.
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.activity.ChangeBindMobileActivity;
import com.main.partner.user.base.BaseDisposeValidateCodeFragment;
import com.main.partner.user.model.SimpleResult;
import com.main.partner.user.presenter.AccountLoginPresenter;
import com.main.partner.user.presenter.AccountLoginPresenterImpl;
import com.main.partner.user.presenter.AccountLoginView;
import com.main.partner.user.presenter.AccountLoginViewStub;

public class ChangeBindMobileFragment extends BaseDisposeValidateCodeFragment {
    private boolean oneStep;
    AccountLoginPresenter presenter;

    /**
     * Callback given to the one-step presenter. It shows and hides progress, reports errors as a
     * toast, and stores the presenter through bindPresenter.
     */
    private AccountLoginView presenterCallback = new AccountLoginViewStub() {
        @Override
        public void setPresenter(AccountLoginPresenter presenter) {
            bindPresenter(presenter);
        }

        @Override
        public void setAccountLoading(boolean active) {
            if (active) {
                showProgress();
            } else {
                hideProgress();
            }
        }

        @Override
        public void onAccountResult(SimpleResult result) {
            // The keyboard is hidden first. The activity call is skipped once the fragment is
            // detached, and the cast assumes the host is ChangeBindMobileActivity.
            KeyboardUtils.hideSoftInput(mValidateCodeInput);
            if (getActivity() != null) {
                ((ChangeBindMobileActivity) getActivity()).inputMobile();
            }
        }

        @Override
        public void bindPresenter(AccountLoginPresenter presenter) {
            ChangeBindMobileFragment.this.presenter = presenter;
        }

        @Override
        public void showAccountError(int code, String message, SimpleResult result) {
            ToastUtils.show(attachedContext, message, 2);
            hideProgress();
        }
    };

    @Override
    protected void parseArguments(Bundle savedState, Bundle arguments) {
        super.parseArguments(savedState, arguments);
        // A missing key yields false, which selects the bindPresenter path.
        this.oneStep = arguments.getBoolean("is_one_step");
    }

    @Override
    protected void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        // Depends on oneStep already having been set by parseArguments. In the other mode
        // presenter stays null, which onDestroy checks for.
        if (oneStep) {
            this.presenter = new AccountLoginPresenterImpl(presenterCallback, accountModel);
        }
    }

    @Override
    protected boolean isOneStep() {
        return oneStep;
    }

    @Override
    public void onCodeValidated(String code) {
        if (this.oneStep) {
            // Reached only when restoreState created the presenter; userId and the code go to
            // loginWithAccount with the page tag.
            this.presenter.loginWithAccount(this.userId, code, getPageTag());
        } else {
            bindPresenter.sendMobileCode(mobile, countryCode, code);
        }
    }

    @Override
    public String getPageTag() {
        // The same flag that picks the verification path also picks the tag.
        return oneStep ? "change_mobile" : "bind_mobile";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.release();
        }
    }
}
