/*
 * Binding class that fills the two view fields of a SuffixClassifyAdapter$ViewHolder from a row's
 * view tree and clears them again on unbind.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SuffixClassifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuffixClassifyAdapter$ViewHolder target;

  @UiThread
  public SuffixClassifyAdapter$ViewHolder_ViewBinding(SuffixClassifyAdapter$ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the id is absent under source or has another type, naming the field in
    // the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SuffixClassifyAdapter$ViewHolder target = this.target;
    // A second unbind throws, because the first call nulls target; unbinding is therefore
    // one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.vLine = null;
  }
}
