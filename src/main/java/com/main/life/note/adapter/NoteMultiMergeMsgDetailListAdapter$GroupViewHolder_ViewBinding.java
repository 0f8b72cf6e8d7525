/*
 * Adds lookup and release of the chat log card's heading and three text lines on top of the base
 * header binding. The super call fills the base fields before the card fields are looked up.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class NoteMultiMergeMsgDetailListAdapter$GroupViewHolder_ViewBinding extends NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder_ViewBinding {
  /**
   * Kept apart from the base binding's target so each level clears its own fields.
   */
  private NoteMultiMergeMsgDetailListAdapter$GroupViewHolder target;

  @UiThread
  public NoteMultiMergeMsgDetailListAdapter$GroupViewHolder_ViewBinding(NoteMultiMergeMsgDetailListAdapter$GroupViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.tv_who_s_chat_record = Utils.findRequiredViewAsType(source, R.id.tv_who_s_chat_record, "field 'tv_who_s_chat_record'", TextView.class);
    target.tv_chat_record_first = Utils.findRequiredViewAsType(source, R.id.tv_chat_record_first, "field 'tv_chat_record_first'", TextView.class);
    target.tv_chat_record_second = Utils.findRequiredViewAsType(source, R.id.tv_chat_record_second, "field 'tv_chat_record_second'", TextView.class);
    target.tv_chat_record_third = Utils.findRequiredViewAsType(source, R.id.tv_chat_record_third, "field 'tv_chat_record_third'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteMultiMergeMsgDetailListAdapter$GroupViewHolder target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_who_s_chat_record = null;
    target.tv_chat_record_first = null;
    target.tv_chat_record_second = null;
    target.tv_chat_record_third = null;

    // Card fields are cleared before the base unbind, which throws if it was already cleared.
    super.unbind();
  }
}
