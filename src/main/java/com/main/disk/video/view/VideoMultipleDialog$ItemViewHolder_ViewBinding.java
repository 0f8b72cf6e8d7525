/*
 * Butter Knife binding for a speed row: the constructor finds the tv_content TextView in the row
 * view and stores it in the holder's tvContent field. unbind clears that field and drops the
 * holder reference, so a second unbind throws IllegalStateException.
 */
package com.main.disk.video.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class VideoMultipleDialog$ItemViewHolder_ViewBinding implements Unbinder {
  private VideoMultipleDialog.ItemViewHolder target;

  @UiThread
  public VideoMultipleDialog$ItemViewHolder_ViewBinding(VideoMultipleDialog.ItemViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    VideoMultipleDialog.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;

    this.target = null;
  }
}
