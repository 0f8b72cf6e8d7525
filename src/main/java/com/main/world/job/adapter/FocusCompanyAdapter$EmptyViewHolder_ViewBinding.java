/*
 * Binds and releases the single text view of the focus-company empty row. The constructor looks up
 * R.id.text in the inflated layout and stores it on the holder, and unbind nulls it out.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FocusCompanyAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private FocusCompanyAdapter.EmptyViewHolder target;

  @UiThread
  public FocusCompanyAdapter$EmptyViewHolder_ViewBinding(FocusCompanyAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusCompanyAdapter.EmptyViewHolder target = this.target;
    // A second unbind throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
