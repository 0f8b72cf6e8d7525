/*
 * Fragment launcher that passes one BindMobileParameters object to the opened fragment under
 * bind_mobile_parameters.
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.common.component.base1.FragmentLauncher;
import com.main.partner.user.parameters.BindMobileParameters;

public class BindMobileBuilder extends FragmentLauncher {

  private BindMobileParameters parameters;

  public BindMobileBuilder(FragmentActivity activity) {
    super(activity);
  }

  public BindMobileBuilder withBindParameters(BindMobileParameters parameters) {
    this.parameters = parameters;
    return this;
  }

  @Override
  public void putArguments(Bundle args) {
    // Unlike the ValidateCodeArgsBuilder subclasses, no base arguments are added here, only the
    // parcelable, which is null if withBindParameters was never called.
    args.putParcelable("bind_mobile_parameters", parameters);
  }
}
