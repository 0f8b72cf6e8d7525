/*
 * Fills the activity's pattern view, forget button, title and avatar fields from the inflated
 * layout, and nulls them on unbind.
 */
package com.oblefen.androidclient.UI;

import androidx.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.LocusPassWordView;
import com.main.common.view.circleimage.CircleImageView;

public class CheckLockPatternActivity_ViewBinding<T extends CheckLockPatternActivity> implements Unbinder {
  protected T target;

  public CheckLockPatternActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type throws, and the message names the
    // field.
    target.lpwv = Utils.findRequiredViewAsType(source, R.id.mLocusPassWordView, "field 'lpwv'", LocusPassWordView.class);
    target.buttonForget = Utils.findRequiredView(source, R.id.button_forget_password, "field 'buttonForget'");
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.userFace = Utils.findRequiredViewAsType(source, R.id.userFace, "field 'userFace'", CircleImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lpwv = null;
    target.buttonForget = null;
    target.title_text = null;
    target.userFace = null;

    // Dropping target lets a later unbind detect that the bindings were already cleared.
    this.target = null;
  }
}
