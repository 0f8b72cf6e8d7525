/*
 * Connects a photo or video row holder to its layout. The constructor looks up the eight required
 * views by id and assigns them to the holder, with typed lookups checking the TextView and
 * ImageView fields. unbind clears them and throws if called a second time.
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

public class LifeMixAdapter$VideoHolder_ViewBinding implements Unbinder {
  private LifeMixAdapter$VideoHolder target;

  @UiThread
  public LifeMixAdapter$VideoHolder_ViewBinding(LifeMixAdapter$VideoHolder target, View source) {
    this.target = target;

    target.rl_content_layout = Utils.findRequiredView(source, R.id.rl_content_layout, "field 'rl_content_layout'");
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'img'", ImageView.class);
    target.mVideoIco = Utils.findRequiredViewAsType(source, R.id.iv_video_ico, "field 'mVideoIco'", ImageView.class);
    target.mTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeLong'", TextView.class);
    // tv_user_follow is looked up without a type check, which matches the plain View type of
    // mIvMore.
    target.mIvMore = Utils.findRequiredView(source, R.id.tv_user_follow, "field 'mIvMore'");
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.mTvTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter_2nd, "field 'mTvTypeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeMixAdapter$VideoHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes any later unbind reach the IllegalStateException.
    this.target = null;

    target.rl_content_layout = null;
    target.mDate = null;
    target.img = null;
    target.mVideoIco = null;
    target.mTimeLong = null;
    target.mIvMore = null;
    target.space = null;
    target.mTvTypeTextView = null;
  }
}
