/*
 * Binds the message text view and the content layout of a received text row, after the superclass
 * has bound the shared avatar, name and time views. Both lookups are required and throw if the
 * inflated layout lacks either id. unbind clears both fields before the superclass clears the
 * shared ones.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.oblefen.androidclient.view.MsgGifTextView;
import com.oblefen.androidclient.R;

public class AbsChatAdapter$FriendNormalViewHolder_ViewBinding extends AbsChatAdapter$AbsBaseViewHolder_ViewBinding {
  private AbsChatAdapter.FriendNormalViewHolder target;

  public AbsChatAdapter$FriendNormalViewHolder_ViewBinding(
      AbsChatAdapter.FriendNormalViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.itemtitle, "field 'contentView'", MsgGifTextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.user_message_item_content_layout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AbsChatAdapter.FriendNormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.contentLayout = null;

    super.unbind();
  }
}
