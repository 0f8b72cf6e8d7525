/*
 * Binds the normal row's text view, which must be a MsgGifTextView, on top of the shared header
 * bindings. On unbind it nulls that view before the base clears the header views.
 */
package com.main.life.note.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.view.MsgGifTextView;
import com.oblefen.androidclient.R;

public class ChatCollectListAdapter$NormalViewHolder_ViewBinding extends ChatCollectListAdapter$AbsChatCollectViewHolder_ViewBinding {
  private ChatCollectListAdapter$NormalViewHolder target;

  @UiThread
  public ChatCollectListAdapter$NormalViewHolder_ViewBinding(ChatCollectListAdapter$NormalViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", MsgGifTextView.class);
  }

  @Override
  public void unbind() {
    ChatCollectListAdapter$NormalViewHolder target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;

    super.unbind();
  }
}
