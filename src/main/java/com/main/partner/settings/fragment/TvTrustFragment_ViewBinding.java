/*
 * Fills TvTrustFragment's four view fields by id, and ButterKnife throws at bind time if any view
 * is missing or of the wrong class.
 */
package com.main.partner.settings.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class TvTrustFragment_ViewBinding implements Unbinder {
  private TvTrustFragment target;

  @UiThread
  public TvTrustFragment_ViewBinding(TvTrustFragment target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.trustView = Utils.findRequiredViewAsType(source, R.id.trust, "field 'trustView'", TextView.class);
    target.imageViewBtn = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'imageViewBtn'", ImageView.class);
    target.mCheckBoxLayout = Utils.findRequiredViewAsType(source, R.id.check_box_layout, "field 'mCheckBoxLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second call. It nulls the four views so the fragment's null checks turn late
    // updates into no-ops.
    TvTrustFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.trustView = null;
    target.imageViewBtn = null;
    target.mCheckBoxLayout = null;
  }
}
