/*
 * Carries two flags for the two-step switch screen on top of the validate-code arguments: whether
 * two-step login is being opened and an isTrust flag.
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.partner.user.base.ValidateCodeArgsBuilder;

public class TwoStepSwitchBuilder extends ValidateCodeArgsBuilder {

  private boolean isTwoStepOpen, isTrust;

  public TwoStepSwitchBuilder(FragmentActivity context) {
    super(context);
  }

  public TwoStepSwitchBuilder withTwoStepOpen(boolean twoStepOpen) {
    isTwoStepOpen = twoStepOpen;
    return this;
  }

  public TwoStepSwitchBuilder withTrust(boolean trust) {
    isTrust = trust;
    return this;
  }

  @Override
  public void putArguments(Bundle args) {
    super.putArguments(args);
    // Keys match what TwoStepVerifySwitchFragment.restoreState reads; both default to false on
    // each side.
    args.putBoolean("account_two_step_open", isTwoStepOpen);
    args.putBoolean("two_step_is_trust", isTrust);
  }

}
