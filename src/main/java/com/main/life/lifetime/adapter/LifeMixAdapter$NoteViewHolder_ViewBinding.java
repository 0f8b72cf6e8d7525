/*
 * Connects a note row holder to its layout. The constructor looks up each of the nine required
 * views by id, with a type check for the TextView and ImageView fields, and assigns them to the
 * holder; unbind clears all nine fields. A binding serves one holder, and a second unbind throws.
 */
package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class LifeMixAdapter$NoteViewHolder_ViewBinding implements Unbinder {
  private LifeMixAdapter$NoteViewHolder target;

  @UiThread
  public LifeMixAdapter$NoteViewHolder_ViewBinding(LifeMixAdapter$NoteViewHolder target,
      View source) {
    this.target = target;

    // Any missing id makes the lookup throw with the field named in the message, such as "field
    // 'rl_content_layout'".
    target.rl_content_layout = Utils.findRequiredView(source, R.id.rl_content_layout, "field 'rl_content_layout'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.openView = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'openView'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    // tv_type_note is the one id here that the other row bindings do not look up, so only the note
    // layout needs it.
    target.mTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_note, "field 'mTypeName'", TextView.class);
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.mTvTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter_2nd, "field 'mTvTypeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeMixAdapter$NoteViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the fields makes a repeated unbind fail the null check.
    this.target = null;

    target.rl_content_layout = null;
    target.mTvTitle = null;
    target.mTvDate = null;
    target.mIvPicture = null;
    target.openView = null;
    target.mIvMore = null;
    target.mTypeName = null;
    target.space = null;
    target.mTvTypeTextView = null;
  }
}
