/*
 * Binds a video row's date, thumbnail, play icon, duration text, origin text and more button into
 * VideoHolder, and nulls the same six fields in unbind. A second unbind throws because the target
 * was already cleared.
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

public class DynamicChildAdapter$VideoHolder_ViewBinding implements Unbinder {
  private DynamicChildAdapter.VideoHolder target;

  @UiThread
  public DynamicChildAdapter$VideoHolder_ViewBinding(DynamicChildAdapter.VideoHolder target, View source) {
    this.target = target;

    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'img'", ImageView.class);
    target.mVideoIco = Utils.findRequiredViewAsType(source, R.id.iv_video_ico, "field 'mVideoIco'", ImageView.class);
    // The duration comes from tv_time, while mDate above takes tv_date.
    target.mTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeLong'", TextView.class);
    target.mTvPhoneOrigin = Utils.findRequiredViewAsType(source, R.id.phone_origin, "field 'mTvPhoneOrigin'", TextView.class);
    // The more button is whatever view sits under tv_user_follow. It is taken as an untyped View,
    // so the click listener lands on that widget.
    target.mIvMore = Utils.findRequiredView(source, R.id.tv_user_follow, "field 'mIvMore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicChildAdapter.VideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
    target.img = null;
    target.mVideoIco = null;
    target.mTimeLong = null;
    target.mTvPhoneOrigin = null;
    target.mIvMore = null;
  }
}
