/*
 * Binds ResumeSearchParamFragment's list field to R.id.list_common, throwing with a message naming
 * the field if that view is missing or is not a ListViewExtensionFooter. unbind clears the field
 * and throws IllegalStateException if the bindings were already cleared.
 */
package com.main.world.circle.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.oblefen.androidclient.R;

public class ResumeSearchParamFragment_ViewBinding implements Unbinder {
  private ResumeSearchParamFragment target;

  @UiThread
  public ResumeSearchParamFragment_ViewBinding(ResumeSearchParamFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_common, "field 'mListView'", ListViewExtensionFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeSearchParamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
