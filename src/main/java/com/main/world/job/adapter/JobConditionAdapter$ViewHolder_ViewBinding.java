/*
 * Binds the tv_content TextView of an item view into JobConditionAdapter.ViewHolder's tvContent
 * field, and clears that field again on unbind.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class JobConditionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JobConditionAdapter.ViewHolder target;

  @UiThread
  public JobConditionAdapter$ViewHolder_ViewBinding(JobConditionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobConditionAdapter.ViewHolder target = this.target;
    // unbind nulls target before clearing the field, so a second unbind call fails here rather
    // than running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
