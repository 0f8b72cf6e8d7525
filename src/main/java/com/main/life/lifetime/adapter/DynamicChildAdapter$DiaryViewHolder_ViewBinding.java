/*
 * Looks up the six views of a diary row and stores them in DiaryViewHolder's fields, then nulls
 * them all in unbind so the holder stops holding view references. The target is cleared on the
 * first unbind, so any later call throws IllegalStateException.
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

public class DynamicChildAdapter$DiaryViewHolder_ViewBinding implements Unbinder {
  private DynamicChildAdapter.DiaryViewHolder target;

  @UiThread
  public DynamicChildAdapter$DiaryViewHolder_ViewBinding(DynamicChildAdapter.DiaryViewHolder target, View source) {
    this.target = target;

    // The field named for time is filled from the view with id tv_date.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvTime'", TextView.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.openView = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'openView'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // ivIcon is fetched as a plain View with no type check, so any widget under iv_icon is
    // accepted, but it must exist or the lookup throws.
    target.ivIcon = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicChildAdapter.DiaryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mIvPicture = null;
    target.openView = null;
    target.mIvMore = null;
    target.mTvTitle = null;
    target.ivIcon = null;
  }
}
