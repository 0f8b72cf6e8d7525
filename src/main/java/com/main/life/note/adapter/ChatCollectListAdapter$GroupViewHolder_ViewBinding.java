/*
 * Adds the four grouped-record TextViews to the base bindings. The header views are bound first
 * through super, and on unbind the group views are nulled before the base clears its own.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ChatCollectListAdapter$GroupViewHolder_ViewBinding extends ChatCollectListAdapter$AbsChatCollectViewHolder_ViewBinding {
  private ChatCollectListAdapter$GroupViewHolder target;

  @UiThread
  public ChatCollectListAdapter$GroupViewHolder_ViewBinding(ChatCollectListAdapter$GroupViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the group layout lacks the id or holds a different view type, so a
    // binding that is built successfully leaves none of these fields null.
    target.tv_who_s_chat_record = Utils.findRequiredViewAsType(source, R.id.tv_who_s_chat_record, "field 'tv_who_s_chat_record'", TextView.class);
    target.tv_chat_record_first = Utils.findRequiredViewAsType(source, R.id.tv_chat_record_first, "field 'tv_chat_record_first'", TextView.class);
    target.tv_chat_record_second = Utils.findRequiredViewAsType(source, R.id.tv_chat_record_second, "field 'tv_chat_record_second'", TextView.class);
    target.tv_chat_record_third = Utils.findRequiredViewAsType(source, R.id.tv_chat_record_third, "field 'tv_chat_record_third'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatCollectListAdapter$GroupViewHolder target = this.target;
    // A repeated unbind throws here, before the superclass is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_who_s_chat_record = null;
    target.tv_chat_record_first = null;
    target.tv_chat_record_second = null;
    target.tv_chat_record_third = null;

    super.unbind();
  }
}
