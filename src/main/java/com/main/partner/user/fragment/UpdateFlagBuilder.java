/*
 * Adds an is_update flag to the validate-code arguments; SettingPassWordFragment reads it in
 * restoreState and passes it to the next screen.
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.partner.user.base.ValidateCodeArgsBuilder;

public class UpdateFlagBuilder extends ValidateCodeArgsBuilder {

  private boolean isUpdate;

  public UpdateFlagBuilder(FragmentActivity context) {
    super(context);
  }

  public UpdateFlagBuilder withUpdate(boolean isUpdate) {
    this.isUpdate = isUpdate;
    return this;
  }

  @Override
  public void putArguments(Bundle args) {
    super.putArguments(args);
    // False when withUpdate is not called.
    args.putBoolean("is_update", isUpdate);
  }

}
