/*
 * Butterknife view binding for HomeLastTopicListFragment. The constructor looks up each annotated
 * view by id in the given root view and assigns it to the fragment's matching field, throwing if a
 * required view is missing or has the wrong type. unbind clears those fields and drops the target,
 * so each binding can be unbound only once; a second call throws IllegalStateException.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;

public class HomeLastTopicListFragment_ViewBinding<T extends HomeLastTopicListFragment> implements Unbinder {
  protected T target;

  public HomeLastTopicListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_home, "field 'mListView'", ListViewExtensionFooter.class);
    target.empty_layout = Utils.findRequiredView(source, R.id.topic_empty_layout, "field 'empty_layout'");
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'emptyTextView'", TextView.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.empty_layout = null;
    target.emptyTextView = null;
    target.autoScrollBackLayout = null;

    this.target = null;
  }
}
