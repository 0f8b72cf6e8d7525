/*
 * Attaches the four views of an at row to the holder's fields and detaches them later. The
 * constructor runs on the UI thread and must finish before bindItem reads the fields, and unbind
 * works only once.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CircleNewNoticeListAdapter$AtHolder_ViewBinding implements Unbinder {
  private CircleNewNoticeListAdapter$AtHolder holder;

  @UiThread
  public CircleNewNoticeListAdapter$AtHolder_ViewBinding(CircleNewNoticeListAdapter$AtHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup is required and type-checked, so a layout without one of these ids, or with
    // another view class under it, fails here rather than later as a null field.
    holder.user_face = Utils.findRequiredViewAsType(source, R.id.user_face, "field 'user_face'", ImageView.class);
    holder.reply_content = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'reply_content'", TextView.class);
    holder.topic_title = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topic_title'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleNewNoticeListAdapter$AtHolder holder = this.holder;
    // A second unbind finds the holder already dropped and throws instead of doing nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are nulled, so the check above catches any repeat
    // call.
    this.holder = null;

    holder.user_face = null;
    holder.reply_content = null;
    holder.topic_title = null;
    holder.time = null;
  }
}
