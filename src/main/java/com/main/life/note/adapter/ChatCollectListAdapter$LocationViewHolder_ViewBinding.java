/*
 * Binds the location row's image, title and address views on top of the shared header bindings,
 * and clears them on unbind before delegating to the base.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.partner.message.view.MsgLocationRoundImageView;
import com.oblefen.androidclient.R;

public class ChatCollectListAdapter$LocationViewHolder_ViewBinding extends ChatCollectListAdapter$AbsChatCollectViewHolder_ViewBinding {
  private ChatCollectListAdapter$LocationViewHolder target;

  @UiThread
  public ChatCollectListAdapter$LocationViewHolder_ViewBinding(ChatCollectListAdapter$LocationViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // The image must be a MsgLocationRoundImageView in the layout, or the lookup throws. The
    // holder constructor uses this field as soon as its super call returns.
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", MsgLocationRoundImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatCollectListAdapter$LocationViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_title = null;
    target.tv_title = null;
    target.tv_address = null;

    super.unbind();
  }
}
