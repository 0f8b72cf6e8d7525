/*
 * Binds the send-state label, read-time label, send-failure icon and progress view that every
 * own-message row shares, on top of the avatar, name and time views bound by the superclass. Each
 * own-message binding in this package extends this class, so every such row layout needs these
 * four ids; the lookups are required and throw otherwise. unbind clears these four, then the base
 * fields.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AbsChatAdapter$MeBaseViewHolder_ViewBinding extends AbsChatAdapter$AbsBaseViewHolder_ViewBinding {
  private AbsChatAdapter.MeBaseViewHolder target;

  public AbsChatAdapter$MeBaseViewHolder_ViewBinding(AbsChatAdapter.MeBaseViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.state = Utils.findRequiredViewAsType(source, R.id.message_item_state, "field 'state'", TextView.class);
    target.readTime = Utils.findRequiredViewAsType(source, R.id.message_item_read_time, "field 'readTime'", TextView.class);
    target.sendFail = Utils.findRequiredViewAsType(source, R.id.message_send_fail, "field 'sendFail'", ImageView.class);
    // Fetched as a plain View, so any view type works under this id.
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
  }

  @Override
  public void unbind() {
    AbsChatAdapter.MeBaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.state = null;
    target.readTime = null;
    target.sendFail = null;
    target.progress = null;

    super.unbind();
  }
}
