/*
 * Binds the thumbnail, place-name and address views of a received location row after the
 * superclass has bound the shared avatar, name and time views from the same row. These lookups are
 * required, so a layout lacking any of the three ids makes the constructor throw. unbind nulls
 * these three fields and then hands over to the superclass, which clears the shared ones.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.main.partner.message.view.MsgRoundImageView;
import com.oblefen.androidclient.R;

public class AbsChatAdapter$FriendLocationHolder_ViewBinding extends AbsChatAdapter$AbsBaseViewHolder_ViewBinding {
  /**
   * Kept apart from the superclass's own target field; each level checks and clears its own copy.
   */
  private AbsChatAdapter.FriendLocationHolder target;

  public AbsChatAdapter$FriendLocationHolder_ViewBinding(AbsChatAdapter.FriendLocationHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.pic = Utils.findRequiredViewAsType(source, R.id.img, "field 'pic'", MsgRoundImageView.class);
    target.location_name = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'location_name'", TextView.class);
    target.location_address = Utils.findRequiredViewAsType(source, R.id.location_address, "field 'location_address'", TextView.class);
  }

  @Override
  public void unbind() {
    AbsChatAdapter.FriendLocationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.location_name = null;
    target.location_address = null;

    super.unbind();
  }
}
