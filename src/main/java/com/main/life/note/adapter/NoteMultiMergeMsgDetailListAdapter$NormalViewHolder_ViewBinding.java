/*
 * Adds lookup and release of the text view on top of the base header binding. Base views are bound
 * first and released last.
 */
package com.main.life.note.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.view.MsgGifTextView;
import com.oblefen.androidclient.R;

public class NoteMultiMergeMsgDetailListAdapter$NormalViewHolder_ViewBinding extends NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder_ViewBinding {
  private NoteMultiMergeMsgDetailListAdapter$NormalViewHolder target;

  @UiThread
  public NoteMultiMergeMsgDetailListAdapter$NormalViewHolder_ViewBinding(NoteMultiMergeMsgDetailListAdapter$NormalViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", MsgGifTextView.class);
  }

  @Override
  public void unbind() {
    NoteMultiMergeMsgDetailListAdapter$NormalViewHolder target = this.target;
    // Throws when bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;

    super.unbind();
  }
}
