/*
 * Binds the picture row's image and title views over the shared header bindings, and nulls them on
 * unbind before the base clears the rest.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.partner.message.view.MsgRoundImageView;
import com.oblefen.androidclient.R;

public class ChatCollectListAdapter$PicViewHolder_ViewBinding extends ChatCollectListAdapter$AbsChatCollectViewHolder_ViewBinding {
  private ChatCollectListAdapter$PicViewHolder target;

  @UiThread
  public ChatCollectListAdapter$PicViewHolder_ViewBinding(ChatCollectListAdapter$PicViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // The holder constructor hides tv_title right after super returns, so this lookup must have
    // succeeded first. A missing id throws instead.
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", MsgRoundImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatCollectListAdapter$PicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_title = null;
    target.tv_title = null;

    super.unbind();
  }
}
