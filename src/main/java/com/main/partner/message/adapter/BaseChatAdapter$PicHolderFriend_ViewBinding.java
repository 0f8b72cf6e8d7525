/*
 * Binds and releases the image field of BaseChatAdapter$PicHolderFriend. It extends the
 * received-message binding, so the parent constructor binds the shared fields first. unbind clears
 * pic before handing over to the parent's unbind.
 */
package com.main.partner.message.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.partner.message.view.MsgRoundImageView;
import com.oblefen.androidclient.R;

public class BaseChatAdapter$PicHolderFriend_ViewBinding extends BaseChatAdapter$BaseMsgViewHolder_ViewBinding {
  private BaseChatAdapter$PicHolderFriend target;

  @UiThread
  public BaseChatAdapter$PicHolderFriend_ViewBinding(BaseChatAdapter$PicHolderFriend target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no R.id.img view or that view is not a MsgRoundImageView.
    target.pic = Utils.findRequiredViewAsType(source, R.id.img, "field 'pic'", MsgRoundImageView.class);
  }

  @Override
  public void unbind() {
    BaseChatAdapter$PicHolderFriend target = this.target;
    // A second unbind ends here with an exception, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;

    super.unbind();
  }
}
