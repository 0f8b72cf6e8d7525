/*
 * Assigns HomeTagSearchFragment's tag group, empty layout and empty-text view from views found in
 * the given root. Each lookup is required, so a layout lacking any of the three ids fails at
 * construction, and the error names the quoted field.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.TopicTagGroup;

public class HomeTagSearchFragment_ViewBinding<T extends HomeTagSearchFragment> implements Unbinder {
  protected T target;

  public HomeTagSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.tag_topic_search, "field 'mListView'", TopicTagGroup.class);
    target.empty_layout = Utils.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'emptyTextView'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.empty_layout = null;
    target.emptyTextView = null;

    this.target = null;
  }
}
