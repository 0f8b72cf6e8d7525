/*
 * Binds the four views of HomeLastTopicListFragment from a root view into its fields, and unbind
 * clears them again. Each lookup uses ButterKnife's findRequiredView helpers, which throw when a
 * required view is missing or has the wrong type. Unbinding works once: a second call finds target
 * null and throws IllegalStateException.
 */
package com.main.world.legend.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class HomeLastTopicListFragment_ViewBinding implements Unbinder {
  private HomeLastTopicListFragment target;

  @UiThread
  public HomeLastTopicListFragment_ViewBinding(HomeLastTopicListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_home, "field 'mListView'", ListViewExtensionFooter.class);
    target.empty_layout = Utils.findRequiredView(source, R.id.topic_empty_layout, "field 'empty_layout'");
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'emptyTextView'", TextView.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLastTopicListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so any later unbind call fails fast.
    this.target = null;

    target.mListView = null;
    target.empty_layout = null;
    target.emptyTextView = null;
    target.autoScrollBackLayout = null;
  }
}
