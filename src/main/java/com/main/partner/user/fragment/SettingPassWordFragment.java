/*
 * Code-verification step for changing the password: the code goes through an account-login
 * presenter under change_password, and on success the new-password screen opens with that code and
 * the is_update flag. The flag is read from the arguments in restoreState, matching the key
 * UpdateFlagBuilder writes. The presenter field is filled through setPresenter or attachPresenter
 * after initArguments constructs the presenter, and it is released in onDestroy.
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import com.main.common.utils.ToastUtils;
import com.main.partner.user.activity.NewSettingPassWordActivity;
import com.main.partner.user.base.BaseDisposeValidateCodeFragment;
import com.main.partner.user.model.SimpleResult;
import com.main.partner.user.presenter.AccountLoginPresenter;
import com.main.partner.user.presenter.AccountLoginPresenterImpl;
import com.main.partner.user.presenter.AccountLoginView;

public class SettingPassWordFragment extends BaseDisposeValidateCodeFragment
    implements AccountLoginView {

  private AccountLoginPresenter presenter;
  private String password;
  private boolean isUpdate;

  @Override
  public void setPresenter(AccountLoginPresenter presenter) {
    attachPresenter((AccountLoginPresenter) presenter);
  }

  @Override
  public void verifyCode(String code) {
    // The code is kept before the request so onAccountResult can pass it on to
    // NewSettingPassWordActivity.
    password = code;
    presenter.loginWithAccount(userId, code, getActionName());
  }

  @Override
  protected void initArguments(Bundle arguments) {
    super.initArguments(arguments);
    new AccountLoginPresenterImpl(this, accountModel);
  }

  @Override
  protected void restoreState(Bundle savedState, Bundle arguments) {
    super.restoreState(savedState, arguments);
    // getBoolean yields false when the key is absent, so a launch without UpdateFlagBuilder
    // behaves as a non-update.
    isUpdate = arguments.getBoolean("is_update");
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
    // password holds the code from the latest verifyCode call.
    NewSettingPassWordActivity.launch(getContext(), password, isUpdate);
  }

  @Override
  public void showAccountError(int code, String errorMsg, SimpleResult errorResult) {
    ToastUtils.show(getContext(), errorMsg, 2);
  }

  @Override
  public String getActionName() {
    return "change_password";
  }

}
