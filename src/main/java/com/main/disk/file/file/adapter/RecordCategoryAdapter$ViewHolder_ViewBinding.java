/*
 * Connects the title and number TextViews of one category row to a
 * RecordCategoryAdapter.ViewHolder. The constructor looks both up in the source view and fails if
 * either is absent or is not a TextView, and unbind clears them.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class RecordCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordCategoryAdapter.ViewHolder target;

  @UiThread
  public RecordCategoryAdapter$ViewHolder_ViewBinding(RecordCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordCategoryAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNumber = null;
  }
}
