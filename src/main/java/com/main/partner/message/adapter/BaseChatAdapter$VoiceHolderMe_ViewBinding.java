/*
 * Binds and releases the six voice views of BaseChatAdapter$VoiceHolderMe. There is no read-marker
 * lookup, matching the holder. The sent-message parent binding runs first in the constructor and
 * last in unbind. Any missing or mistyped view makes the constructor throw.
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

public class BaseChatAdapter$VoiceHolderMe_ViewBinding extends BaseChatAdapter$BaseMeViewHolder_ViewBinding {
  private BaseChatAdapter$VoiceHolderMe target;

  @UiThread
  public BaseChatAdapter$VoiceHolderMe_ViewBinding(BaseChatAdapter$VoiceHolderMe target,
      View source) {
    super(target, source);

    this.target = target;

    // Must be a VoicePlayLinearLayout; the holder relies on its getVoiceLineView method.
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.user_message_item_content_layout, "field 'content_layout'", VoicePlayLinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.voice_to_txt_ll = Utils.findRequiredViewAsType(source, R.id.voice_to_txt_ll, "field 'voice_to_txt_ll'", RelativeLayout.class);
    target.voice_to_txt = Utils.findRequiredViewAsType(source, R.id.voice_to_txt, "field 'voice_to_txt'", TextView.class);
    target.transfer_flag = Utils.findRequiredViewAsType(source, R.id.transfer_flag, "field 'transfer_flag'", TextView.class);
    // All five lookups throw if the id is absent or the class does not match.
    target.transfer_bar = Utils.findRequiredViewAsType(source, R.id.transfer_bar, "field 'transfer_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BaseChatAdapter$VoiceHolderMe target = this.target;
    // Throws on a second unbind, before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;
    target.loading = null;
    target.voice_to_txt_ll = null;
    target.voice_to_txt = null;
    target.transfer_flag = null;
    target.transfer_bar = null;

    super.unbind();
  }
}
