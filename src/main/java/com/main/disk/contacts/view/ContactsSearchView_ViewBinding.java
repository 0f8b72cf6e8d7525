/*
 * Fills ContactsSearchView's five annotated view fields from the inflated search layout and clears
 * them on unbind. Each id is required with the given type, so the constructor fails if the layout
 * lacks one. After unbind, the null checks in getText, setText and similar methods skip the views
 * instead of using them.
 */
package com.main.disk.contacts.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.YYWSearchViewV1;
import com.oblefen.androidclient.R;

public class ContactsSearchView_ViewBinding implements Unbinder {
  private ContactsSearchView target;

  @UiThread
  public ContactsSearchView_ViewBinding(ContactsSearchView target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", YYWSearchViewV1.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsSearchView target = this.target;
    // A repeated unbind throws; otherwise all five fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.etContent = null;
    target.tvFilter = null;
    target.llFilter = null;
    target.rlContent = null;
  }
}
