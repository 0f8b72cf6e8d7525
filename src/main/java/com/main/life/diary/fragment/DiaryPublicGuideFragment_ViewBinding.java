/*
 * Binds the public guide dialog's hint text view by id into DiaryPublicGuideFragment and clears it
 * again on unbind. The lookup throws if the layout lacks that view. A second unbind throws because
 * target has already been cleared.
 */
package com.main.life.diary.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class DiaryPublicGuideFragment_ViewBinding implements Unbinder {
  private DiaryPublicGuideFragment target;

  @UiThread
  public DiaryPublicGuideFragment_ViewBinding(DiaryPublicGuideFragment target, View source) {
    this.target = target;

    // Only the hint is bound here, so the checkbox and buttons are looked up by the fragment
    // itself.
    target.tvPublicHint = Utils.findRequiredViewAsType(source, R.id.tv_public_hint, "field 'tvPublicHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryPublicGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPublicHint = null;
  }
}
