/*
 * Binds the grid and the confirm label of FriendCirclePrivacyFragment. Both views are required, so
 * a layout missing either id fails when binding. unbind nulls both fields and drops the target,
 * and a second call throws.
 */
package com.oblefen.androidclient.settings.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FriendCirclePrivacyFragment_ViewBinding<T extends FriendCirclePrivacyFragment> implements Unbinder {
  protected T target;

  public FriendCirclePrivacyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.gv_friend_circle_permission = Utils.findRequiredViewAsType(source, R.id.gv_friend_circle_permission, "field 'gv_friend_circle_permission'", GridView.class);
    target.tv_operation_confirm = Utils.findRequiredViewAsType(source, R.id.tv_operation_confirm, "field 'tv_operation_confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gv_friend_circle_permission = null;
    target.tv_operation_confirm = null;

    this.target = null;
  }
}
