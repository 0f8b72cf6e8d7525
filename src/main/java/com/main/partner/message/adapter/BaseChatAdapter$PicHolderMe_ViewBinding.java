/*
 * Binds the pic field of BaseChatAdapter$PicHolderMe on top of the sent-message binding. It looks
 * pic up after the parent has bound the shared views, and clears it before the parent's unbind
 * runs.
 */
package com.main.partner.message.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.partner.message.view.MsgRoundImageView;
import com.oblefen.androidclient.R;

public class BaseChatAdapter$PicHolderMe_ViewBinding extends BaseChatAdapter$BaseMeViewHolder_ViewBinding {
  private BaseChatAdapter$PicHolderMe target;

  @UiThread
  public BaseChatAdapter$PicHolderMe_ViewBinding(BaseChatAdapter$PicHolderMe target, View source) {
    super(target, source);

    this.target = target;

    // Throws when R.id.img is absent or is not a MsgRoundImageView.
    target.pic = Utils.findRequiredViewAsType(source, R.id.img, "field 'pic'", MsgRoundImageView.class);
  }

  @Override
  public void unbind() {
    BaseChatAdapter$PicHolderMe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;

    super.unbind();
  }
}
