/*
 * Adds the topic text view to the parent SearchFragment binding: it is bound as a required
 * TextView after the parent's fields and cleared after the parent's unbind, using a target
 * reference taken beforehand.
 */
package com.oblefen.androidclient.cloudcollect.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.search.fragment.SearchFragment_ViewBinding;

public class TopicSearchFragment_ViewBinding<T extends TopicSearchFragment> extends SearchFragment_ViewBinding<T> {
  public TopicSearchFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'topic'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.topic = null;
  }
}
