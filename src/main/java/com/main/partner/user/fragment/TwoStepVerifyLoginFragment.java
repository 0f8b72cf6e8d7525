/*
 * Second login step with a two-step code: parameters come from the arguments, and verifyCode fills
 * in the country number and code before asking the base bindPresenter to verify.
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import com.main.common.utils.ToastUtils;
import com.main.partner.user.base.BaseDisposeValidateCodeFragment;
import com.main.partner.user.parameters.VerifyTwoStepParameters;
import com.oblefen.androidclient.R;

public class TwoStepVerifyLoginFragment extends BaseDisposeValidateCodeFragment {

  private VerifyTwoStepParameters loginParameters;

  @Override
  protected void restoreState(Bundle savedState, Bundle arguments) {
    super.restoreState(savedState, arguments);
    loginParameters = arguments.getParcelable("two_step_verify_login_parameters");
  }

  @Override
  protected void showAccountException() {
    super.showAccountException();
    // The base handling runs in every case; the extra toast appears only for a login flagged as an
    // exception.
    if (loginParameters.isLoginException()) {
      ToastUtils.show(context, getString(R.string.account_exception_message), 3);
    }
  }

  @Override
  public void verifyCode(String code) {
    // The same object is changed in place, so a second attempt overwrites the previous code.
    loginParameters.setCountry(getCountryCodeNumber());
    loginParameters.setValidateCode(code);
    bindPresenter.verifyTwoStep(loginParameters);
  }

  @Override
  public String getActionName() {
    return "login_from_two_step";
  }
}
