/*
 * Unbinds the account's mobile number after code validation. initArguments wires two presenters
 * over the base accountModel: a SafeKeyPresenterImpl reporting to UnbindVerifyListener and a
 * VerificationPresenter reporting to UnbindInfoListener. The listeners write back into the
 * package-private presenter fields and call handleExpireResult, updateCountdown or finishUnbind. A
 * code is sent as soon as the screen starts, and both presenters are released in onDestroy.
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import com.main.common.utils.AccountManager2;
import com.main.partner.user.base.BaseDisposeValidateCodeFragment;
import com.main.partner.user.model.ExpireResult;
import com.main.partner.user.presenter.SafeKeyPresenter;
import com.main.partner.user.presenter.SafeKeyPresenterImpl;
import com.main.partner.user.presenter.SafeKeyView;
import com.main.partner.user.presenter.ThirdPartyView;
import com.main.partner.user.presenter.VerificationPresenter;
import com.main.partner.user.presenter.VerifyCodeView;

public class UnbindMobileFragment extends BaseDisposeValidateCodeFragment {

  SafeKeyView presenter;
  VerifyCodeView unbindPresenter;
  private SafeKeyPresenter listener = new UnbindVerifyListener(this);
  private ThirdPartyView userInfoListener = new UnbindInfoListener(this);

  @Override
  protected void initArguments(Bundle arguments) {
    super.initArguments(arguments);
    presenter = new SafeKeyPresenterImpl(listener, accountModel);
    // Not stored here; it reaches unbindPresenter only if attached through UnbindInfoListener.
    new VerificationPresenter(userInfoListener, accountModel);
  }

  void handleExpireResult(ExpireResult result) {
    // Success logs out with the server message; otherwise a positive expire starts the countdown,
    // e.g. 60 gives updateCountdown(60), and zero or less changes nothing.
    if (result.isSuccess()) {
      AccountManager2.getInstance().logout(getActivity(), result.getMessage());
    } else if (result.getExpire() > 0) {
      updateCountdown(result.getExpire());
    }
  }

  /**
   * The number is unbound: the screen closes.
   */
  void finishUnbind() {
    getActivity().finish();
  }

  void updateCountdown(int seconds) {
    // unbindPresenter is set only through UnbindInfoListener.attachPresenter, so it may still be null.
    if (unbindPresenter != null) {
      unbindPresenter.setCountdown(seconds);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.release();
    }
    if (unbindPresenter != null) {
      unbindPresenter.release();
    }
  }

  @Override
  protected boolean shouldSendCodeOnStart() {
    return true;
  }

  @Override
  public void verifyCode(String code) {
    // The presenter's answer comes back through UnbindVerifyListener.showPasswordResult or
    // showPasswordError.
    presenter.showMessage(code);
  }

  @Override
  public String getActionName() {
    return "unbind_mobile";
  }
}
