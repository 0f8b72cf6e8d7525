/*
 * Adds VerifyTwoStepParameters to the validate-code arguments under
 * two_step_verify_login_parameters, read back by TwoStepVerifyLoginFragment.
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.partner.user.base.ValidateCodeArgsBuilder;
import com.main.partner.user.parameters.VerifyTwoStepParameters;

public class TwoStepVerifyBuilder extends ValidateCodeArgsBuilder {

  private VerifyTwoStepParameters parameters;

  public TwoStepVerifyBuilder withParameters(VerifyTwoStepParameters parameters) {
    this.parameters = parameters;
    return this;
  }

  public TwoStepVerifyBuilder(FragmentActivity context) {
    super(context);
  }

  @Override
  public void putArguments(Bundle args) {
    super.putArguments(args);
    // withParameters must be called, since the fragment uses this object in verifyCode and
    // showAccountException.
    args.putParcelable("two_step_verify_login_parameters", parameters);
  }
}
