/*
 * Binds the thumbnail, place-name and address views of an own location row. It extends the
 * own-message binding, so the state, read-time, failure and progress views are bound before these,
 * and the shared avatar, name and time views before those. All three lookups are required, and
 * unbind clears them before passing up the chain.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.main.partner.message.view.MsgRoundImageView;
import com.oblefen.androidclient.R;

public class AbsChatAdapter$MeLocationHolder_ViewBinding extends AbsChatAdapter$MeBaseViewHolder_ViewBinding {
  private AbsChatAdapter.MeLocationHolder target;

  public AbsChatAdapter$MeLocationHolder_ViewBinding(AbsChatAdapter.MeLocationHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.pic = Utils.findRequiredViewAsType(source, R.id.img, "field 'pic'", MsgRoundImageView.class);
    target.location_name = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'location_name'", TextView.class);
    target.location_address = Utils.findRequiredViewAsType(source, R.id.location_address, "field 'location_address'", TextView.class);
  }

  @Override
  public void unbind() {
    AbsChatAdapter.MeLocationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.location_name = null;
    target.location_address = null;

    super.unbind();
  }
}
