/*
 * Connects the fragment's view fields to the views found by id in the source view, and routes
 * clicks on the content layout to onContentClick. unbind reverses this and throws if called twice.
 */
package com.oblefen.androidclient.cloudcollect.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.TopicTagGroup;

public class NewsTopicListFragment_ViewBinding<T extends NewsTopicListFragment> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can detach the click listener it installed.
   */
  private View contentView;

  public NewsTopicListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onContentClick'");
    target.content = Utils.castView(view, R.id.content, "field 'content'", LinearLayout.class);
    contentView = view;
    // The debouncing listener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentClick();
      }
    });
    target.addTag = Utils.findRequiredViewAsType(source, R.id.tag_add, "field 'addTag'", TopicTagGroup.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'all'", TextView.class);
    target.allTag = Utils.findRequiredViewAsType(source, R.id.tag_all, "field 'allTag'", TopicTagGroup.class);
    target.searchTag = Utils.findRequiredViewAsType(source, R.id.tag_search, "field 'searchTag'", TopicTagGroup.class);
    target.root_layout = Utils.findRequiredView(source, R.id.root_layout, "field 'root_layout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.addTag = null;
    target.all = null;
    target.allTag = null;
    target.searchTag = null;
    target.root_layout = null;

    // The listener is removed from the view before the reference is dropped.
    contentView.setOnClickListener(null);
    contentView = null;

    this.target = null;
  }
}
