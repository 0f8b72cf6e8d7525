/*
 * Binds the picture view of an own picture row after the own-message and base bindings. The id is
 * required, and unbind clears the field before the superclass chain clears its own.
 */
package com.main.partner.message.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.main.partner.message.view.MsgRoundImageView;
import com.oblefen.androidclient.R;

public class AbsChatAdapter$MePicHolder_ViewBinding extends AbsChatAdapter$MeBaseViewHolder_ViewBinding {
  private AbsChatAdapter.MePicHolder target;

  public AbsChatAdapter$MePicHolder_ViewBinding(AbsChatAdapter.MePicHolder target, View source) {
    super(target, source);

    this.target = target;

    target.pic = Utils.findRequiredViewAsType(source, R.id.img, "field 'pic'", MsgRoundImageView.class);
  }

  @Override
  public void unbind() {
    AbsChatAdapter.MePicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;

    super.unbind();
  }
}
