/*
 * Binds the empty_layout RelativeLayout and the text TextView into JobListAdapter.EmptyViewHolder.
 * unbind nulls both fields so the holder no longer refers to those views.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class JobListAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private JobListAdapter.EmptyViewHolder target;

  @UiThread
  public JobListAdapter$EmptyViewHolder_ViewBinding(JobListAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobListAdapter.EmptyViewHolder target = this.target;
    // A null target means unbind already ran. The target is nulled before the fields, so any
    // repeated call ends in this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.textView = null;
  }
}
