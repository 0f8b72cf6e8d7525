/*
 * Wires HeadViewHolder's title text field to the head_text view of its layout, and clears it on
 * unbind.
 */
package com.main.life.diary.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HeadViewHolder_ViewBinding implements Unbinder {
  private HeadViewHolder target;

  @UiThread
  public HeadViewHolder_ViewBinding(HeadViewHolder target, View source) {
    this.target = target;

    // Throws if head_text is missing from the inflated layout or is not a TextView.
    target.head_tv = Utils.findRequiredViewAsType(source, R.id.head_text, "field 'head_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadViewHolder target = this.target;
    // Unbinding twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_tv = null;
  }
}
