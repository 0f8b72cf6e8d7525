/*
 * Binds a topic row holder's name and count text views by id from its item view. unbind nulls both
 * fields and then the target, so it works only once. Both views must exist in the row layout, or
 * construction throws.
 */
package com.oblefen.androidclient.yywHome.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HomeLastTopicListAdapter$LastTopicListViewHolder_ViewBinding<T extends HomeLastTopicListAdapter.LastTopicListViewHolder>
    implements Unbinder {
  protected T target;

  public HomeLastTopicListAdapter$LastTopicListViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    // The item view passed in is searched, not the whole screen, so each row gets its own text
    // views.
    target.tv_topic_name = Utils.findRequiredViewAsType(view, R.id.tv_topic_name, "field 'tv_topic_name'", TextView.class);
    target.tv_topic_count = Utils.findRequiredViewAsType(view, R.id.tv_topic_count, "field 'tv_topic_count'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, and a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_topic_name = null;
    target.tv_topic_count = null;

    this.target = null;
  }
}
