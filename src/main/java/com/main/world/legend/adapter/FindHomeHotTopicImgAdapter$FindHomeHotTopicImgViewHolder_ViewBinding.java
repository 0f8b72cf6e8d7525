/*
 * Links the hot-topic holder's image and caption fields to views found by id and clears them again
 * on unbind; the binding keeps its target until then.
 */
package com.main.world.legend.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

public class FindHomeHotTopicImgAdapter$FindHomeHotTopicImgViewHolder_ViewBinding implements Unbinder {
  private FindHomeHotTopicImgAdapter$FindHomeHotTopicImgViewHolder target;

  @UiThread
  public FindHomeHotTopicImgAdapter$FindHomeHotTopicImgViewHolder_ViewBinding(FindHomeHotTopicImgAdapter$FindHomeHotTopicImgViewHolder target, View source) {
    this.target = target;
    // Each lookup throws, naming the field, if the view lacks the id or the found view has another
    // type, so the item layout must contain both ids.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_hot_topic, "field 'ivImg'", RoundedImageView.class);
    target.tvStr = Utils.findRequiredViewAsType(source, R.id.tv_hot_topic, "field 'tvStr'", TextView.class);
  }

  @CallSuper
  public void unbind() {
    FindHomeHotTopicImgAdapter$FindHomeHotTopicImgViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.ivImg = null;
      target.tvStr = null;
    }
  }
}
