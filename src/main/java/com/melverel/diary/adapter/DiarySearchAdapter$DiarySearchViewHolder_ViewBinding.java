/*
 * Attaches the search row holder's content text, time text and tag group to their views by id.
 * unbind later clears them and the target reference, after which another unbind throws.
 */
package com.melverel.diary.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.search.view.TagGroup;

public class DiarySearchAdapter$DiarySearchViewHolder_ViewBinding<T extends DiarySearchAdapter.DiarySearchViewHolder>
    implements Unbinder {
  protected T target;

  public DiarySearchAdapter$DiarySearchViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.content_text = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'content_text'", TextView.class);
    target.time_info = Utils.findRequiredViewAsType(source, R.id.time_info, "field 'time_info'", TextView.class);
    // topic_tag must be a TagGroup in the layout; any other view class makes this lookup throw
    // with field 'topic_tag' in the message.
    target.topic_tag = Utils.findRequiredViewAsType(source, R.id.topic_tag, "field 'topic_tag'", TagGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content_text = null;
    target.time_info = null;
    target.topic_tag = null;

    this.target = null;
  }
}
