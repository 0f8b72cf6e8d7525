/*
 * Validate-code launcher that adds nothing of its own: putArguments only passes through to the
 * base builder, so the fragment gets the common arguments alone.
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.partner.user.base.ValidateCodeArgsBuilder;

public class PlainArgsBuilder extends ValidateCodeArgsBuilder {

  public PlainArgsBuilder(FragmentActivity context) {
    super(context);
  }

  @Override
  public void putArguments(Bundle args) {
    super.putArguments(args);
  }
}
