/*
 * Builds the launch arguments for a validate-code screen that also needs an account password,
 * stored under account_password.
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.partner.user.base.ValidateCodeArgsBuilder;

public class AccountPasswordBuilder extends ValidateCodeArgsBuilder {

  private String accountPassword;

  public AccountPasswordBuilder(FragmentActivity context) {
    super(context);
  }

  public AccountPasswordBuilder withAccountPassword(String password) {
    accountPassword = password;
    return this;
  }

  @Override
  public void putArguments(Bundle args) {
    // The base arguments are written first into the same Bundle; a password that was never set is
    // stored as null.
    super.putArguments(args);
    args.putString("account_password", accountPassword);
  }
}
