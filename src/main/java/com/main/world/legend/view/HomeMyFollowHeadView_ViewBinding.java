/*
 * Assigns the three annotated views by id onto a HomeMyFollowHeadView. findRequiredViewAsType
 * fails when a view is missing or has the wrong type. unbind nulls the fields and allows only one
 * call.
 */
package com.main.world.legend.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HomeMyFollowHeadView_ViewBinding implements Unbinder {
  private HomeMyFollowHeadView target;

  @UiThread
  public HomeMyFollowHeadView_ViewBinding(HomeMyFollowHeadView target, View source) {
    this.target = target;

    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.redCircle = Utils.findRequiredViewAsType(source, R.id.red_circle, "field 'redCircle'", EnhancedRedCircleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMyFollowHeadView target = this.target;
    // A second unbind throws, because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.redCircle = null;
    target.tvTitle = null;
  }
}
