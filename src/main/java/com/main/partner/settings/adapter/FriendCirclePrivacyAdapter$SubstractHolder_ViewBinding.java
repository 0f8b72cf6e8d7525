/*
 * Binds SubstractHolder's avatar view and sends its taps to SubstractClick, which puts the adapter
 * into edit mode. unbind clears the field and the listener. A second call throws
 * IllegalStateException because target is already null.
 */
package com.main.partner.settings.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.ReboundableImageView;
import com.oblefen.androidclient.R;

public class FriendCirclePrivacyAdapter$SubstractHolder_ViewBinding implements Unbinder {
  private FriendCirclePrivacyAdapter.SubstractHolder target;

  /**
   * Keeps the clicked view after target is cleared, so unbind can still reach it.
   */
  private View viewIvUserAvatar;

  public FriendCirclePrivacyAdapter$SubstractHolder_ViewBinding(
      final FriendCirclePrivacyAdapter.SubstractHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the inflated item layout has no iv_user_avatar.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'iv_user_avatar' and method 'SubstractClick'");
    target.iv_user_avatar = Utils.castView(view, R.id.iv_user_avatar, "field 'iv_user_avatar'", ReboundableImageView.class);
    viewIvUserAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SubstractClick();
      }
    });
  }

  @Override
  public void unbind() {
    FriendCirclePrivacyAdapter.SubstractHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_avatar = null;

    viewIvUserAvatar.setOnClickListener(null);
    viewIvUserAvatar = null;
  }
}
