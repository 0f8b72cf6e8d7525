/*
 * Binds NormalHolder's avatar, name and delete views from an item view and sends avatar taps to
 * deleteClick. The constructor must run before bindData reads these fields. unbind undoes every
 * assignment and may run only once.
 */
package com.main.partner.settings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.ReboundableImageView;
import com.oblefen.androidclient.R;

@SuppressWarnings("unchecked")
public class FriendCirclePrivacyAdapter$NormalHolder_ViewBinding implements Unbinder {
  private FriendCirclePrivacyAdapter.NormalHolder target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewIvUserAvatar;

  public FriendCirclePrivacyAdapter$NormalHolder_ViewBinding(
      final FriendCirclePrivacyAdapter.NormalHolder target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the layout has no iv_user_avatar, so every layout given to
    // NormalHolder must contain it.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'iv_user_avatar' and method 'deleteClick'");
    target.iv_user_avatar = Utils.castView(view, R.id.iv_user_avatar, "field 'iv_user_avatar'", ReboundableImageView.class);
    viewIvUserAvatar = view;
    // Quick repeated taps are debounced before deleteClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClick();
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendCirclePrivacyAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_avatar = null;
    target.tv_user_name = null;
    target.iv_delete = null;

    viewIvUserAvatar.setOnClickListener(null);
    viewIvUserAvatar = null;
  }
}
