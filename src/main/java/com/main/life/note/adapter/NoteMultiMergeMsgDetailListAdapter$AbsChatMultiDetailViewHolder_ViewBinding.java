/*
 * Binds and releases the base holder's header views. The constructor finds each view by ID in the
 * row view and fails if one is missing or of the wrong type; unbind sets them back to null. Each
 * subclass binding runs this constructor before its own lookups and calls this unbind after
 * clearing its own fields.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind.
   */
  private NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder target;

  @UiThread
  public NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder_ViewBinding(NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder target,
      View source) {
    this.target = target;

    target.iv_author_icon = Utils.findRequiredViewAsType(source, R.id.iv_author_icon, "field 'iv_author_icon'", ImageView.class);
    target.tv_author_name = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tv_author_name'", TextView.class);
    target.tv_time_send = Utils.findRequiredViewAsType(source, R.id.tv_time_send, "field 'tv_time_send'", TextView.class);
    target.tv_uid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tv_uid'", TextView.class);
    target.v_line = Utils.findRequiredView(source, R.id.cut_line, "field 'v_line'");
  }

  /**
   * CallSuper requires every overriding unbind to call this one so the base fields are cleared
   * too.
   */
  @Override
  @CallSuper
  public void unbind() {
    NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_author_icon = null;
    target.tv_author_name = null;
    target.tv_time_send = null;
    target.tv_uid = null;
    target.v_line = null;
  }
}
