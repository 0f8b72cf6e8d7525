/*
 * Fills NoteViewHolder's title, date, picture, privacy label, more button, icon and divider fields
 * from a note row, and nulls them in unbind. The divider is the one optional view: a plain
 * findViewById leaves lineView null when a layout lacks note_line, which matches the @Nullable on
 * that field. Every other lookup throws if its view is missing.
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

public class DynamicChildAdapter$NoteViewHolder_ViewBinding implements Unbinder {
  private DynamicChildAdapter.NoteViewHolder target;

  @UiThread
  public DynamicChildAdapter$NoteViewHolder_ViewBinding(DynamicChildAdapter.NoteViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.openView = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'openView'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mIvIcon = Utils.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    // findViewById returns null instead of throwing when the id is absent.
    target.lineView = source.findViewById(R.id.note_line);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and nulling target before clearing the fields makes a repeated unbind fail at the
    // null check.
    DynamicChildAdapter.NoteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDate = null;
    target.mIvPicture = null;
    target.openView = null;
    target.mIvMore = null;
    target.mIvIcon = null;
    target.lineView = null;
  }
}
