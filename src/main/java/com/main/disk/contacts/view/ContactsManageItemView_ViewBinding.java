/*
 * Assigns ContactsManageItemView's seven annotated view fields from the inflated row layout and
 * clears them on unbind. Each id is required; a missing or wrongly typed view makes the
 * constructor fail with a message naming the field.
 */
package com.main.disk.contacts.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.RedCircleView;
import com.oblefen.androidclient.R;

public class ContactsManageItemView_ViewBinding implements Unbinder {
  private ContactsManageItemView target;

  @UiThread
  public ContactsManageItemView_ViewBinding(ContactsManageItemView target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.rvRedDot = Utils.findRequiredViewAsType(source, R.id.rv_red_dot, "field 'rvRedDot'", RedCircleView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // vLine is declared as a plain View, so no type cast is checked for it.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsManageItemView target = this.target;
    // A second call throws; otherwise all seven fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvNumber = null;
    target.rvRedDot = null;
    target.ivArrow = null;
    target.vLine = null;
  }
}
