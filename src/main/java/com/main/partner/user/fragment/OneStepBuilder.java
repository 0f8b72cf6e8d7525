/*
 * Adds an is_one_step boolean to the base validate-code arguments for the launched fragment.
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.partner.user.base.ValidateCodeArgsBuilder;

public class OneStepBuilder extends ValidateCodeArgsBuilder {

  private boolean isOneStep;

  public OneStepBuilder(FragmentActivity context) {
    super(context);
  }

  public OneStepBuilder withOneStep(boolean isOneStep) {
    this.isOneStep = isOneStep;
    return this;
  }

  @Override
  public void putArguments(Bundle args) {
    // Base arguments come first, then the flag, which is false when withOneStep is not called.
    super.putArguments(args);
    args.putBoolean("is_one_step", isOneStep);
  }

}
