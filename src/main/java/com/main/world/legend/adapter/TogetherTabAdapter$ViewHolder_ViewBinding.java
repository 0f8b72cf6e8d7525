/*
 * Connects the views of a TogetherTabAdapter.ViewHolder to its fields and clears them again. The
 * constructor looks up each view by id inside the source view and assigns it to the matching
 * holder field. unbind sets every field back to null and drops the holder reference, so it can
 * succeed only once.
 */
package com.main.world.legend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.EnhancedRedCircleView;
import com.oblefen.androidclient.R;

public class TogetherTabAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TogetherTabAdapter.ViewHolder target;

  @UiThread
  public TogetherTabAdapter$ViewHolder_ViewBinding(TogetherTabAdapter.ViewHolder target,
                                                         View source) {
    this.target = target;

    // The quoted text names the field in the error that Butter Knife raises when a required view
    // is missing or has the wrong type, so a layout lacking one of these ids fails here rather
    // than at first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.clRight = Utils.findRequiredViewAsType(source, R.id.cl_right, "field 'clRight'", ConstraintLayout.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.redCircle = Utils.findRequiredViewAsType(source, R.id.red_circle, "field 'redCircle'", EnhancedRedCircleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TogetherTabAdapter.ViewHolder target = this.target;
    // A second call throws here because the first call already cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.ivArrow = null;
    target.clRight = null;
    target.clContent = null;
    target.clRoot = null;
    target.vLine = null;
    target.redCircle = null;
  }
}
