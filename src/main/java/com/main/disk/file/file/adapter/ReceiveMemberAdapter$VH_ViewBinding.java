/*
 * Binds the four views of a receive-member row onto a ReceiveMemberAdapter.VH by id, and clears
 * them again in unbind, which may run only once.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ReceiveMemberAdapter$VH_ViewBinding implements Unbinder {
  private ReceiveMemberAdapter.VH target;

  public ReceiveMemberAdapter$VH_ViewBinding(ReceiveMemberAdapter.VH target, View source) {
    this.target = target;

    // Throws if the row view lacks this id or the view is not an ImageView, and the same holds for
    // each lookup below.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiveMemberAdapter.VH target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvUserId = null;
    target.tvDesc = null;
  }
}
