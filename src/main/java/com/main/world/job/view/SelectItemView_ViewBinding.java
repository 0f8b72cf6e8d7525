/*
 * Connects SelectItemView to its layout. The constructor looks up the three TextViews by id in the
 * source view and assigns them to the target's fields, and unbind sets those fields back to null.
 */
package com.main.world.job.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SelectItemView_ViewBinding implements Unbinder {
  private SelectItemView target;

  /**
   * Each lookup throws if the id is missing or the view is of another type, naming the field, so
   * the layout must contain all three views.
   */
  @UiThread
  public SelectItemView_ViewBinding(SelectItemView target, View source) {
    this.target = target;

    target.tvRequired = Utils.findRequiredViewAsType(source, R.id.tv_required, "field 'tvRequired'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so unbind can succeed only once; a second call
    // throws IllegalStateException.
    SelectItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRequired = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
