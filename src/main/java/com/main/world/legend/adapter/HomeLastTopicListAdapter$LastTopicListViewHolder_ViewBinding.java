/*
 * Assigns the name and count labels of a HomeLastTopicListAdapter$LastTopicListViewHolder by id
 * and clears them on unbind.
 */
package com.main.world.legend.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HomeLastTopicListAdapter$LastTopicListViewHolder_ViewBinding implements Unbinder {
  private HomeLastTopicListAdapter$LastTopicListViewHolder target;

  @UiThread
  public HomeLastTopicListAdapter$LastTopicListViewHolder_ViewBinding(HomeLastTopicListAdapter$LastTopicListViewHolder target, View source) {
    this.target = target;
    // Throws if either id is missing from the row or the view found is not a TextView.
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.tvTopicCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_count, "field 'tvTopicCount'", TextView.class);
  }

  @CallSuper
  public void unbind() {
    HomeLastTopicListAdapter$LastTopicListViewHolder target = this.target;
    // A released binding throws on a second unbind; the target reference is dropped before its
    // fields are nulled.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.tvTopicName = null;
      target.tvTopicCount = null;
    }
  }
}
