/*
 * Adds lookup and release of the location image, place name and address on top of the base header
 * binding. The base constructor runs first, and the base unbind runs last.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.partner.message.view.MsgLocationRoundImageView;
import com.oblefen.androidclient.R;

public class NoteMultiMergeMsgDetailListAdapter$LocationViewHolder_ViewBinding extends NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder_ViewBinding {
  /**
   * Own reference to the holder, set to null after unbind.
   */
  private NoteMultiMergeMsgDetailListAdapter$LocationViewHolder target;

  @UiThread
  public NoteMultiMergeMsgDetailListAdapter$LocationViewHolder_ViewBinding(NoteMultiMergeMsgDetailListAdapter$LocationViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'iv_location'", MsgLocationRoundImageView.class);
    target.tv_place_name = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tv_place_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteMultiMergeMsgDetailListAdapter$LocationViewHolder target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_location = null;
    target.tv_place_name = null;
    target.tv_address = null;

    super.unbind();
  }
}
