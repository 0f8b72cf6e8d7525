/*
 * Binds and releases the seven voice views of BaseChatAdapter$VoiceHolderFriend. The
 * received-message parent binding runs first. Each view is then looked up by id, and every lookup
 * throws if the view is missing or of another class. unbind is one-shot: it nulls all seven
 * fields, then calls the parent's unbind.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.partner.message.view.VoicePlayLinearLayout;
import com.oblefen.androidclient.R;

public class BaseChatAdapter$VoiceHolderFriend_ViewBinding extends BaseChatAdapter$BaseMsgViewHolder_ViewBinding {
  private BaseChatAdapter$VoiceHolderFriend target;

  @UiThread
  public BaseChatAdapter$VoiceHolderFriend_ViewBinding(BaseChatAdapter$VoiceHolderFriend target,
      View source) {
    super(target, source);

    this.target = target;

    // The content area must be a VoicePlayLinearLayout, because the holder later calls
    // getVoiceLineView on it.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.user_message_item_content_layout, "field 'contentLayout'", VoicePlayLinearLayout.class);
    // voiceRead is a plain View, so only its presence is checked and no cast is made.
    target.voiceRead = Utils.findRequiredView(source, R.id.voice_read, "field 'voiceRead'");
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.voice_to_txt_ll = Utils.findRequiredViewAsType(source, R.id.voice_to_txt_ll, "field 'voice_to_txt_ll'", RelativeLayout.class);
    target.voice_to_txt = Utils.findRequiredViewAsType(source, R.id.voice_to_txt, "field 'voice_to_txt'", TextView.class);
    target.transfer_flag = Utils.findRequiredViewAsType(source, R.id.transfer_flag, "field 'transfer_flag'", TextView.class);
    target.transfer_bar = Utils.findRequiredViewAsType(source, R.id.transfer_bar, "field 'transfer_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BaseChatAdapter$VoiceHolderFriend target = this.target;
    // A repeated unbind throws here. This leaves the parent's unbind uncalled the second time as
    // well.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.voiceRead = null;
    target.loading = null;
    target.voice_to_txt_ll = null;
    target.voice_to_txt = null;
    target.transfer_flag = null;
    // The fields are cleared in the same order they were bound.
    target.transfer_bar = null;

    super.unbind();
  }
}
