/*
 * Validate-code screen for the set_safe_password action: the entered code goes through an
 * account-login presenter, and on success the secret-key update screen opens. initArguments
 * constructs the presenter over the base accountModel, but the field is filled only through
 * setPresenter or attachPresenter, and verifyCode needs it set. Loading maps to the base
 * indicator, errors become a toast, and the presenter is released in onDestroy.
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import com.main.common.utils.ToastUtils;
import com.main.partner.user.activity.UpdateSecretKeyActivity;
import com.main.partner.user.base.BaseDisposeValidateCodeFragment;
import com.main.partner.user.model.SimpleResult;
import com.main.partner.user.presenter.AccountLoginPresenter;
import com.main.partner.user.presenter.AccountLoginPresenterImpl;
import com.main.partner.user.presenter.AccountLoginView;

public class SecretKeyValidateFragment extends BaseDisposeValidateCodeFragment implements AccountLoginView {

  private AccountLoginPresenter presenter;

  @Override
  public void setPresenter(AccountLoginPresenter presenter) {
    attachPresenter((AccountLoginPresenter) presenter);
  }

  @Override
  public void verifyCode(String code) {
    // userId comes from the base fragment; the action name tells the presenter which flow the code
    // belongs to.
    presenter.loginWithAccount(userId, code, getActionName());
  }

  @Override
  protected void restoreState(Bundle savedState, Bundle arguments) {
    super.restoreState(savedState, arguments);
  }

  @Override
  protected void initArguments(Bundle arguments) {
    super.initArguments(arguments);
    // The created instance is not kept here; presenter stays null unless it is handed back via
    // setPresenter or attachPresenter.
    new AccountLoginPresenterImpl(this, accountModel);
  }

  public void attachPresenter(AccountLoginPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void setAccountLoading(boolean isLoading) {
    if (isLoading) {
      showLoading();
    } else {
      hideLoading();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.release();
    }
  }

  @Override
  public void onAccountResult(SimpleResult result) {
    // The result object itself is not read; success alone opens the next screen.
    UpdateSecretKeyActivity.launch(getContext(), false);
  }

  @Override
  public void showAccountError(int code, String errorMsg, SimpleResult errorResult) {
    // The numeric code and errorResult are ignored; only the message is shown.
    ToastUtils.show(getContext(), errorMsg, 2);
  }

  @Override
  public String getActionName() {
    return "set_safe_password";
  }
}
