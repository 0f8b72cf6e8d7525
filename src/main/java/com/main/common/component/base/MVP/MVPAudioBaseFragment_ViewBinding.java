/*
 * Copies the loading_layout view into the fragment's mLoading and clears that field again on
 * unbind.
 */
package com.main.common.component.base.MVP;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.oblefen.androidclient.R;

public class MVPAudioBaseFragment_ViewBinding implements Unbinder {
  private MVPAudioBaseFragment target;

  @UiThread
  public MVPAudioBaseFragment_ViewBinding(MVPAudioBaseFragment target, View source) {
    this.target = target;

    target.mLoading = source.findViewById(R.id.loading_layout);
  }

  @Override
  @CallSuper
  public void unbind() {
    MVPAudioBaseFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
  }
}
