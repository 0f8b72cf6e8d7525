/*
 * Binds the playback layout and loading bar of an own voice row after the own-message and base
 * bindings. Unlike the received voice binding it looks up no unread marker, so own voice layouts
 * need not carry one. Both ids are required; unbind clears both before the superclass chain.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.main.partner.message.view.VoicePlayLinearLayout;
import com.oblefen.androidclient.R;

public class AbsChatAdapter$MeVoiceHolder_ViewBinding extends AbsChatAdapter$MeBaseViewHolder_ViewBinding {
  private AbsChatAdapter.MeVoiceHolder target;

  public AbsChatAdapter$MeVoiceHolder_ViewBinding(AbsChatAdapter.MeVoiceHolder target, View source) {
    super(target, source);

    this.target = target;

    target.content_layout = Utils.findRequiredViewAsType(source, R.id.user_message_item_content_layout, "field 'content_layout'", VoicePlayLinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AbsChatAdapter.MeVoiceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;
    target.loading = null;

    super.unbind();
  }
}
