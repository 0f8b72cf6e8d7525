/*
 * Forwards expiry callbacks to UnbindMobileFragment: success and error both go to
 * handleExpireResult with the result object, and attaching a presenter stores it as the fragment's
 * unbindPresenter.
 */
package com.main.partner.user.fragment;

import com.main.partner.user.model.ExpireResult;
import com.main.partner.user.presenter.ThirdPartyViewProxy;
import com.main.partner.user.presenter.VerifyCodeView;

class UnbindInfoListener extends ThirdPartyViewProxy {

  final UnbindMobileFragment fragment;
  UnbindInfoListener(UnbindMobileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void setPresenter(Object presenter) {
    attachPresenter((VerifyCodeView) presenter);
  }

  @Override
  public void showExpire(ExpireResult result) {
    fragment.handleExpireResult(result);
  }

  @Override
  public void showExpireError(int errorCode, String errorMsg, ExpireResult result) {
    // The error code and message are not used; the fragment decides from the result alone.
    fragment.handleExpireResult(result);
  }

  @Override
  public void attachPresenter(VerifyCodeView presenter) {
    fragment.unbindPresenter = presenter;
  }
}
