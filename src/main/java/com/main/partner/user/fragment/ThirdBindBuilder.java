/*
 * Adds third-party bind parameters to the validate-code arguments under bind_we_chat, the key
 * ThirdOpenBindFragment reads back in restoreState.
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.partner.user.base.ValidateCodeArgsBuilder;
import com.main.partner.user.parameters.ThirdBindParameters;

public class ThirdBindBuilder extends ValidateCodeArgsBuilder {

  private ThirdBindParameters bindParameters;

  public ThirdBindBuilder(FragmentActivity context) {
    super(context);
  }

  public ThirdBindBuilder withBindParameters(ThirdBindParameters bindParameters) {
    this.bindParameters = bindParameters;
    return this;
  }

  @Override
  public void putArguments(Bundle args) {
    // Base arguments must be written first; the parcelable is added after them.
    super.putArguments(args);
    args.putParcelable("bind_we_chat", bindParameters);
  }
}
