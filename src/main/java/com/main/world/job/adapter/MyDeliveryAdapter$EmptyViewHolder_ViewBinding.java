/*
 * Binds the text TextView into MyDeliveryAdapter.EmptyViewHolder and nulls it on unbind. The
 * binding holds the holder only until unbind, so a repeated unbind throws.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MyDeliveryAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private MyDeliveryAdapter.EmptyViewHolder target;

  @UiThread
  public MyDeliveryAdapter$EmptyViewHolder_ViewBinding(MyDeliveryAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeliveryAdapter.EmptyViewHolder target = this.target;
    // target is cleared before the field, so this check is what a second unbind call runs into.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
