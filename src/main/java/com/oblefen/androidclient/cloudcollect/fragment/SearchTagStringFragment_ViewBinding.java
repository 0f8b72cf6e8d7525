/*
 * Adds the tag group and the topic text view to the parent fragment's binding. unbind reads the
 * target before calling the parent's unbind, then nulls the two fields it added.
 */
package com.oblefen.androidclient.cloudcollect.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.TopicTagGroup;

public class SearchTagStringFragment_ViewBinding<T extends SearchTagStringFragment> extends ABSTagStringFragment_ViewBinding<T> {
  public SearchTagStringFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.tagView = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagView'", TopicTagGroup.class);
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tagView = null;
    target.tv_topic = null;
  }
}
