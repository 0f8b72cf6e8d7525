/*
 * Butter Knife binding for NewsTopicSearchFragment. The constructor finds the tag group and the
 * no-result text in the inflated view and assigns them to the fragment's fields; it fails if
 * either id is missing or has the wrong type. unbind nulls both fields and the target, and a
 * second call throws IllegalStateException.
 */
package com.oblefen.androidclient.cloudcollect.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.TopicTagGroup;

public class NewsTopicSearchFragment_ViewBinding<T extends NewsTopicSearchFragment> implements Unbinder {
  protected T target;

  public NewsTopicSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tag_topic_search = Utils.findRequiredViewAsType(source, R.id.tag_topic_search, "field 'tag_topic_search'", TopicTagGroup.class);
    target.mNoResultTv = Utils.findRequiredViewAsType(source, R.id.search_no_result_text, "field 'mNoResultTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tag_topic_search = null;
    target.mNoResultTv = null;

    this.target = null;
  }
}
