/*
 * Handles the safe-key presenter's answers for UnbindMobileFragment: loading toggles the verify
 * progress, an error shows a toast, and a result clears a login-cache entry before either closing
 * the screen or resetting the countdown.
 */
package com.main.partner.user.fragment;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.cache.LoginCache;
import com.main.partner.user.model.TaskResult;
import com.main.partner.user.presenter.SafeKeyView;
import com.main.partner.user.presenter.SafeKeyViewWrapper;
import com.oblefen.androidclient.R;

class UnbindVerifyListener extends SafeKeyViewWrapper {

  final UnbindMobileFragment fragment;
  UnbindVerifyListener(UnbindMobileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void setPresenter(SafeKeyView presenter) {
    bindView((SafeKeyView) presenter);
  }

  @Override
  public void showPasswordLoading(boolean isLoading) {
    if (isLoading) {
      fragment.showVerifyProgress();
    } else {
      fragment.hideVerifyProgress();
    }
  }

  @Override
  public void showPasswordResult(TaskResult result) {
    // The cache entry is removed on every successful result, before the branch.
    LoginCache.removeKey(fragment.getActivity(), 10);
    // Lifetime VIP accounts get a success toast and the screen closes; others stay and
    // updateCountdown(0) is sent.
    if (AccountManager2.isLifetimeVip()) {
      ToastUtils.showResource(fragment.getActivity(), R.string.account_safe_unbind_success,
          1);
      fragment.finishUnbind();
    } else {
      fragment.updateCountdown(0);
    }
  }

  @Override
  public void showPasswordError(int errorCode, String errorMsg, TaskResult errorResult) {
    ToastUtils.show(fragment.getContext(), errorMsg, 2);
  }

  @Override
  public void bindView(SafeKeyView presenter) {
    // A second path to fragment.presenter besides the assignment in initArguments.
    fragment.presenter = presenter;
  }
}
