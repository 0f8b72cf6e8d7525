/*
 * Binds the voice row's play layout and loading ProgressBar over the shared header bindings, and
 * nulls them on unbind before the base clears the header views.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.partner.message.view.VoicePlayLinearLayout;
import com.oblefen.androidclient.R;

public class ChatCollectListAdapter$VoiceViewHolder_ViewBinding extends ChatCollectListAdapter$AbsChatCollectViewHolder_ViewBinding {
  private ChatCollectListAdapter$VoiceViewHolder target;

  @UiThread
  public ChatCollectListAdapter$VoiceViewHolder_ViewBinding(ChatCollectListAdapter$VoiceViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // The field name differs from the id here: the view with id user_message_item_content_layout
    // fills content_layout. The lookup throws if that view is missing or is not a
    // VoicePlayLinearLayout.
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.user_message_item_content_layout, "field 'content_layout'", VoicePlayLinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChatCollectListAdapter$VoiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;
    target.loading = null;

    super.unbind();
  }
}
