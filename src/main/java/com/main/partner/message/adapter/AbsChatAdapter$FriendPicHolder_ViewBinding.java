/*
 * Binds the picture view of a received picture row on top of the shared avatar, name and time
 * fields. The lookup is required, and unbind clears it before delegating to the superclass.
 */
package com.main.partner.message.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.main.partner.message.view.MsgRoundImageView;
import com.oblefen.androidclient.R;

public class AbsChatAdapter$FriendPicHolder_ViewBinding extends AbsChatAdapter$AbsBaseViewHolder_ViewBinding {
  private AbsChatAdapter.FriendPicHolder target;

  public AbsChatAdapter$FriendPicHolder_ViewBinding(AbsChatAdapter.FriendPicHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.pic = Utils.findRequiredViewAsType(source, R.id.img, "field 'pic'", MsgRoundImageView.class);
  }

  @Override
  public void unbind() {
    AbsChatAdapter.FriendPicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;

    super.unbind();
  }
}
