/*
 * Sends the same bind-mobile parcelable as BindMobileBuilder, but on top of the validate-code
 * arguments from ValidateCodeArgsBuilder, so the target fragment gets both.
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.partner.user.base.ValidateCodeArgsBuilder;
import com.main.partner.user.parameters.BindMobileParameters;

public class BindMobileParamsBuilder extends ValidateCodeArgsBuilder {

  private BindMobileParameters parameters;

  public BindMobileParamsBuilder(FragmentActivity context) {
    super(context);
  }

  public BindMobileParamsBuilder withBindParameters(BindMobileParameters parameters) {
    this.parameters = parameters;
    return this;
  }

  @Override
  public void putArguments(Bundle args) {
    super.putArguments(args);
    // Same key as BindMobileBuilder, so a reader of bind_mobile_parameters works with either
    // builder.
    args.putParcelable("bind_mobile_parameters", parameters);
  }
}
