/*
 * Wires DiarySearchViewHolder's content text, time text and TagGroup fields to views of its item
 * layout by id, and clears them on unbind.
 */
package com.main.life.diary.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.search.view.TagGroup;
import com.oblefen.androidclient.R;

public class DiarySearchViewHolder_ViewBinding implements Unbinder {
  private DiarySearchViewHolder target;

  @UiThread
  public DiarySearchViewHolder_ViewBinding(DiarySearchViewHolder target, View source) {
    this.target = target;

    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    target.timeInfo = Utils.findRequiredViewAsType(source, R.id.time_info, "field 'timeInfo'", TextView.class);
    // The tag view must be a TagGroup or the lookup throws, since the field has that type.
    target.mTagGroup = Utils.findRequiredViewAsType(source, R.id.topic_tag, "field 'mTagGroup'", TagGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiarySearchViewHolder target = this.target;
    // Unbinding twice throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
    target.timeInfo = null;
    target.mTagGroup = null;
  }
}
