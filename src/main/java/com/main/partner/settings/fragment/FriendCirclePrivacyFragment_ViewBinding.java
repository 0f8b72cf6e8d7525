/*
 * Assigns the fragment's grid and confirm label from its root view and clears both on unbind.
 */
package com.main.partner.settings.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

@SuppressWarnings("unchecked")
public class FriendCirclePrivacyFragment_ViewBinding implements Unbinder {
  private FriendCirclePrivacyFragment target;

  public FriendCirclePrivacyFragment_ViewBinding(FriendCirclePrivacyFragment target,
      View source) {
    this.target = target;

    // Both views are required, so a layout missing either id throws an exception here.
    target.gv_friend_circle_permission = Utils.findRequiredViewAsType(source, R.id.gv_friend_circle_permission, "field 'gv_friend_circle_permission'", GridView.class);
    target.tv_operation_confirm = Utils.findRequiredViewAsType(source, R.id.tv_operation_confirm, "field 'tv_operation_confirm'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendCirclePrivacyFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_friend_circle_permission = null;
    target.tv_operation_confirm = null;
  }
}
