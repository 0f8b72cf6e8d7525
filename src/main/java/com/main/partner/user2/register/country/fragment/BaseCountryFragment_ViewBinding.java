/*
 * Binds BaseCountryFragment's loading view with a plain findViewById, so the field is null when
 * the layout lacks it. unbind clears the field, and a second unbind throws IllegalStateException.
 */
package com.main.partner.user2.register.country.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.oblefen.androidclient.R;

public class BaseCountryFragment_ViewBinding<T extends BaseCountryFragment> implements Unbinder {
  protected T target;

  public BaseCountryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLoading = source.findViewById(R.id.loading_layout);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoading = null;

    this.target = null;
  }
}
