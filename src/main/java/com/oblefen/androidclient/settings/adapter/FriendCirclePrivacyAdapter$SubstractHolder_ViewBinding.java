/*
 * Binds a SubstractHolder the same way: the avatar view found under source becomes the holder's
 * iv_user_avatar, and its debounced clicks call SubstractClick. unbind later detaches the listener
 * before dropping the target.
 */
package com.oblefen.androidclient.settings.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ReboundableImageView;

public class FriendCirclePrivacyAdapter$SubstractHolder_ViewBinding<T extends FriendCirclePrivacyAdapter.SubstractHolder> implements Unbinder {
  protected T target;

  private View avatarView;

  public FriendCirclePrivacyAdapter$SubstractHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and reused for both the field cast and the listener, so the
    // description string covers both uses.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'iv_user_avatar' and method 'SubstractClick'");
    target.iv_user_avatar = Utils.castView(view, R.id.iv_user_avatar, "field 'iv_user_avatar'", ReboundableImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SubstractClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target last makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_user_avatar = null;

    avatarView.setOnClickListener(null);
    avatarView = null;

    this.target = null;
  }
}
