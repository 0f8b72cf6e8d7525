/*
 * Binds the web card row's CropRoundImageView and title over the shared header bindings, and
 * clears both on unbind before handing over to the base class.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.partner.message.view.CropRoundImageView;
import com.oblefen.androidclient.R;

public class ChatCollectListAdapter$WebViewHolder_ViewBinding extends ChatCollectListAdapter$AbsChatCollectViewHolder_ViewBinding {
  private ChatCollectListAdapter$WebViewHolder target;

  @UiThread
  public ChatCollectListAdapter$WebViewHolder_ViewBinding(ChatCollectListAdapter$WebViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups throw when the web card layout lacks the id or holds another view type.
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", CropRoundImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatCollectListAdapter$WebViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_title = null;
    target.tv_title = null;

    super.unbind();
  }
}
