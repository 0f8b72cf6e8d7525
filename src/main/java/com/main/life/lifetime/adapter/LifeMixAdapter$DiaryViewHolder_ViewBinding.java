/*
 * Connects a diary row holder to its layout. The constructor finds each required view by id,
 * checking the type where the field is a TextView or ImageView, and assigns it to the holder;
 * unbind clears all eight fields. Once unbound, the binding cannot be reused, since a second
 * unbind throws.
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

public class LifeMixAdapter$DiaryViewHolder_ViewBinding implements Unbinder {
  private LifeMixAdapter$DiaryViewHolder target;

  @UiThread
  public LifeMixAdapter$DiaryViewHolder_ViewBinding(LifeMixAdapter$DiaryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source view, so a layout lacking any of
    // these eight ids fails during binding rather than later in onBindItem.
    target.relativeLayout = Utils.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout'");
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvTime'", TextView.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.openView = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'openView'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.mTvTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter_2nd, "field 'mTvTypeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeMixAdapter$DiaryViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before clearing the fields is what makes a second unbind fail the null check.
    this.target = null;

    target.relativeLayout = null;
    target.mTvTime = null;
    target.mIvPicture = null;
    target.openView = null;
    target.mIvMore = null;
    target.mTvTitle = null;
    target.space = null;
    target.mTvTypeTextView = null;
  }
}
