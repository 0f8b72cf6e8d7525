/*
 * Binds ten views of the photo clearing screen from a root view onto the activity's fields, and
 * later drops them again. The constructor must run after the layout exists, since each required
 * lookup fails when its id is absent or holds another widget type. unbind nulls the same ten
 * fields, and the stored target is the only state, which lets unbind run just once.
 */
package com.main.disk.photo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PhotoClearActivity_ViewBinding implements Unbinder {
  private PhotoClearActivity target;

  /**
   * Each lookup casts to the field's declared widget type; the quoted field name is only used in
   * the error message when a view is missing.
   */
  public PhotoClearActivity_ViewBinding(PhotoClearActivity target, View source) {
    this.target = target;

    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView
        .class);
    target.tvClearSize = Utils.findRequiredViewAsType(source, R.id.tv_clear_size, "field "
        + "'tvClearSize'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView
        .class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'",
        Button.class);
    target.cnSeven = Utils.findRequiredViewAsType(source, R.id.cb_seven, "field 'cnSeven'",
        CheckBox.class);
    target.rlContet = Utils.findRequiredViewAsType(source, R.id.content, "field 'rlContet'",
        RelativeLayout.class);
    target.ivSucess = Utils.findRequiredViewAsType(source, R.id.iv_sucess, "field 'ivSucess'",
        ImageView.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'",
        ImageView.class);
    target.ivRoad = Utils.findRequiredViewAsType(source, R.id.iv_road, "field 'ivRoad'",
        ImageView.class);
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView
        .class);
  }

  @Override
  public void unbind() {
    PhotoClearActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSize = null;
    target.tvClearSize = null;
    target.tvTip = null;
    target.btnClear = null;
    target.cnSeven = null;
    target.rlContet = null;
    target.ivSucess = null;
    target.ivCircle = null;
    target.ivRoad = null;
    target.ivStar = null;
  }
}
