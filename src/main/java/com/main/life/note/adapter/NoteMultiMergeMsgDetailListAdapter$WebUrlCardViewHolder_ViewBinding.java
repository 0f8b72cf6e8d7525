/*
 * Adds lookup and release of the link icon and title text on top of the base header binding, with
 * the base constructor first and the base unbind last.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class NoteMultiMergeMsgDetailListAdapter$WebUrlCardViewHolder_ViewBinding extends NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder_ViewBinding {
  private NoteMultiMergeMsgDetailListAdapter$WebUrlCardViewHolder target;

  @UiThread
  public NoteMultiMergeMsgDetailListAdapter$WebUrlCardViewHolder_ViewBinding(NoteMultiMergeMsgDetailListAdapter$WebUrlCardViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteMultiMergeMsgDetailListAdapter$WebUrlCardViewHolder target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_title = null;
    target.tv_title = null;

    super.unbind();
  }
}
