/*
 * Binds PlusHolder's avatar view and sends its taps to PlusClick. unbind clears the field and the
 * listener, and it throws if called a second time.
 */
package com.main.partner.settings.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.ReboundableImageView;
import com.oblefen.androidclient.R;

public class FriendCirclePrivacyAdapter$PlusHolder_ViewBinding implements Unbinder {
  private FriendCirclePrivacyAdapter.PlusHolder target;

  private View viewIvUserAvatar;

  public FriendCirclePrivacyAdapter$PlusHolder_ViewBinding(
      final FriendCirclePrivacyAdapter.PlusHolder target, View source) {
    this.target = target;

    View view;
    // The avatar view is both the bound field and the click target, so one lookup supplies both.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'iv_user_avatar' and method 'PlusClick'");
    target.iv_user_avatar = Utils.castView(view, R.id.iv_user_avatar, "field 'iv_user_avatar'", ReboundableImageView.class);
    viewIvUserAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PlusClick();
      }
    });
  }

  @Override
  public void unbind() {
    FriendCirclePrivacyAdapter.PlusHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_avatar = null;

    // Removing the listener releases the anonymous class, which still refers to the holder.
    viewIvUserAvatar.setOnClickListener(null);
    viewIvUserAvatar = null;
  }
}
