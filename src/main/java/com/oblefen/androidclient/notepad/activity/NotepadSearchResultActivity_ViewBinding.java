/*
 * Binds the views of the notepad search-result screen onto fields of the target activity and wires
 * one click handler that calls the activity's onClickTag. The constructor looks each view up in
 * the given root by id, and Utils fails there if a required view is missing or has the wrong type.
 * unbind reverses the work by nulling every field and detaching the click listener. It may run
 * only once, because the binding forgets its target at the end and a second call throws.
 */
package com.oblefen.androidclient.notepad.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.component.search.view.TagGroup;
import com.main.common.view.YYWSearchView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class NotepadSearchResultActivity_ViewBinding<T extends NotepadSearchResultActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the topic view after the activity
   * field has been nulled.
   */
  private View topicView;

  public NotepadSearchResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEmptyLayout = Utils.findRequiredView(source, android.R.id.empty, "field 'mEmptyLayout'");
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'mEmptyTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_topic, "field 'tv_topic' and method 'onClickTag'");
    target.tv_topic = Utils.castView(view, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    topicView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so
    // rapid taps on the topic view trigger onClickTag once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTag();
      }
    });
    target.tag_group = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tag_group'", TagGroup.class);
    target.mDynamicCountTv = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_count, "field 'mDynamicCountTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tag_layout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tag_layout'", LinearLayout.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", YYWSearchView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so this guard makes a second unbind fail loudly
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmptyLayout = null;
    target.mEmptyTv = null;
    target.tv_topic = null;
    target.tag_group = null;
    target.mDynamicCountTv = null;
    target.refreshLayout = null;
    target.tag_layout = null;
    target.autoScrollBackLayout = null;
    target.searchView = null;

    // Detaching the listener stops the view from holding the anonymous listener, which captures
    // the activity.
    topicView.setOnClickListener(null);
    topicView = null;

    this.target = null;
  }
}
