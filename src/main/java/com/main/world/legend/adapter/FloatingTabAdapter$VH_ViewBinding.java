/*
 * Binds the four views of a FloatingTabAdapter$VH by id and releases them on unbind; the binding
 * holds its target until that call.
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

public class FloatingTabAdapter$VH_ViewBinding implements Unbinder {
  private FloatingTabAdapter$VH target;

  @UiThread
  public FloatingTabAdapter$VH_ViewBinding(FloatingTabAdapter$VH target, View source) {
    this.target = target;
    // Lookups run in field order and the first absent or wrongly typed view throws, so the
    // holder's layout must provide all four ids with these types.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.redCircle = Utils.findRequiredViewAsType(source, R.id.red_circle, "field 'redCircle'", EnhancedRedCircleView.class);
  }

  @CallSuper
  public void unbind() {
    FloatingTabAdapter$VH target = this.target;
    // Throws on a second call because the first one set target to null; this.target is cleared
    // before the fields are nulled.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.ivIcon = null;
      target.tvContent = null;
      target.clContent = null;
      target.redCircle = null;
    }
  }
}
