/*
 * Adds lookup and release of the picture view on top of the base header binding, with the base
 * work done first on bind and last on unbind.
 */
package com.main.life.note.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.partner.message.view.MsgRoundImageView;
import com.oblefen.androidclient.R;

public class NoteMultiMergeMsgDetailListAdapter$PicViewHolder_ViewBinding extends NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder_ViewBinding {
  private NoteMultiMergeMsgDetailListAdapter$PicViewHolder target;

  @UiThread
  public NoteMultiMergeMsgDetailListAdapter$PicViewHolder_ViewBinding(NoteMultiMergeMsgDetailListAdapter$PicViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", MsgRoundImageView.class);
  }

  @Override
  public void unbind() {
    NoteMultiMergeMsgDetailListAdapter$PicViewHolder target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;

    super.unbind();
  }
}
