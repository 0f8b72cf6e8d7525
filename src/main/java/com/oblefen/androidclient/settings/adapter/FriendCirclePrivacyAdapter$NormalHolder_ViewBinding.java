/*
 * Connects a NormalHolder to its row views: the constructor finds the avatar, name and delete
 * views under source, stores them in the holder's fields and routes debounced avatar clicks to
 * deleteClick. unbind undoes each of these steps. The constructor must run first, and unbind may
 * run only once.
 */
package com.oblefen.androidclient.settings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ReboundableImageView;

public class FriendCirclePrivacyAdapter$NormalHolder_ViewBinding<T extends FriendCirclePrivacyAdapter.NormalHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same avatar view it was attached to.
   */
  private View avatarView;

  public FriendCirclePrivacyAdapter$NormalHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view fails here with an error naming the field and method given in the description
    // string.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'iv_user_avatar' and method 'deleteClick'");
    target.iv_user_avatar = Utils.castView(view, R.id.iv_user_avatar, "field 'iv_user_avatar'", ReboundableImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteClick();
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_user_avatar = null;
    target.tv_user_name = null;
    target.iv_delete = null;

    avatarView.setOnClickListener(null);
    avatarView = null;

    this.target = null;
  }
}
