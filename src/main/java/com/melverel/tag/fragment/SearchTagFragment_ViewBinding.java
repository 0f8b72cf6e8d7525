/*
 * Binds tagView and tv_topic of SearchTagFragment by id and fails right away if either is missing
 * or of another type. unbind nulls both fields and throws when called a second time.
 */
package com.melverel.tag.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.TopicTagGroup;

public class SearchTagFragment_ViewBinding<T extends SearchTagFragment> implements Unbinder {
  protected T target;

  public SearchTagFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tagView = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagView'", TopicTagGroup.class);
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagView = null;
    target.tv_topic = null;

    this.target = null;
  }
}
