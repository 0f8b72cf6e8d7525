/*
 * Adds lookup and release of the voice layout and loading bar on top of the base header binding.
 * Base views are bound first and released last.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.partner.message.view.VoicePlayLinearLayout;
import com.oblefen.androidclient.R;

public class NoteMultiMergeMsgDetailListAdapter$VoiceViewHolder_ViewBinding extends NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder_ViewBinding {
  private NoteMultiMergeMsgDetailListAdapter$VoiceViewHolder target;

  @UiThread
  public NoteMultiMergeMsgDetailListAdapter$VoiceViewHolder_ViewBinding(NoteMultiMergeMsgDetailListAdapter$VoiceViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.content_layout = Utils.findRequiredViewAsType(source, R.id.user_message_item_content_layout, "field 'content_layout'", VoicePlayLinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NoteMultiMergeMsgDetailListAdapter$VoiceViewHolder target = this.target;
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;
    target.loading = null;

    super.unbind();
  }
}
