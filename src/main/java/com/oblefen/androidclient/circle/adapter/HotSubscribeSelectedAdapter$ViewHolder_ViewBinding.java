/*
 * Binds a subscribed-category cell's label and cancel button to its holder, and clears them on
 * unbind. Both ids must exist in the cell layout or the constructor throws. unbind fails on a
 * second call.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HotSubscribeSelectedAdapter$ViewHolder_ViewBinding<T extends HotSubscribeSelectedAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public HotSubscribeSelectedAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_category_name, "field 'textView'", CheckedTextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.ib_btn_cancel, "field 'cancelBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;
    target.cancelBtn = null;

    this.target = null;
  }
}
