/*
 * Binds the message text view and content layout of an own text row after the own-message and
 * shared base bindings have run. Both ids are required and throw if missing. unbind clears the two
 * fields and then lets the superclass chain clear the rest.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.oblefen.androidclient.view.MsgGifTextView;
import com.oblefen.androidclient.R;

public class AbsChatAdapter$MeNormalViewHolder_ViewBinding extends AbsChatAdapter$MeBaseViewHolder_ViewBinding {
  private AbsChatAdapter.MeNormalViewHolder target;

  public AbsChatAdapter$MeNormalViewHolder_ViewBinding(AbsChatAdapter.MeNormalViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.itemtitle, "field 'contentView'", MsgGifTextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.user_message_item_content_layout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AbsChatAdapter.MeNormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.contentLayout = null;

    super.unbind();
  }
}
