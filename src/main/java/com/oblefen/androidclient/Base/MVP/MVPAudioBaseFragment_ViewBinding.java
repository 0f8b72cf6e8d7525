/*
 * Copies the loading view from an inflated layout into the fragment's mLoading field, and clears
 * it again on unbind.
 */
package com.oblefen.androidclient.Base.MVP;

import androidx.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;

import com.oblefen.androidclient.R;

public class MVPAudioBaseFragment_ViewBinding<T extends MVPAudioBaseFragment> implements Unbinder {
  protected T target;

  public MVPAudioBaseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLoading = source.findViewById(R.id.loading_layout);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoading = null;

    this.target = null;
  }
}
