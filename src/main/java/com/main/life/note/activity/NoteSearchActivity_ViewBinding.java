/*
 * Connects NoteSearchActivity's annotated view fields and the tv_topic click to the inflated
 * layout, and clears them again on unbind. The constructor looks up each required view by id and
 * assigns it to the matching field on the target. unbind may run once only, because it clears
 * target and throws if called again.
 */
package com.main.life.note.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.YYWSearchView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class NoteSearchActivity_ViewBinding implements Unbinder {
  private NoteSearchActivity target;

  /**
   * Kept so unbind can remove the click listener it set on tv_topic.
   */
  private View topicView;

  @UiThread
  public NoteSearchActivity_ViewBinding(final NoteSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.notepad_search_result_listview, "field 'mListView'", ListViewExtensionFooter.class);
    target.mEmptyLayout = Utils.findRequiredView(source, android.R.id.empty, "field 'mEmptyLayout'");
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'mEmptyTv'", TextView.class);
    target.mTRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mTRecyclerView'", TRecyclerView.class);
    target.mDynamicCountTv = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_count, "field 'mDynamicCountTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", LinearLayout.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", YYWSearchView.class);
    view = Utils.findRequiredView(source, R.id.tv_topic, "method 'onClickTag'");
    topicView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onClickTag runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTag();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteSearchActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyLayout = null;
    target.mEmptyTv = null;
    target.mTRecyclerView = null;
    target.mDynamicCountTv = null;
    target.refreshLayout = null;
    target.tagLayout = null;
    target.autoScrollBackLayout = null;
    target.searchView = null;

    // Detaching the listener stops the view from holding the activity through the anonymous
    // listener.
    topicView.setOnClickListener(null);
    topicView = null;
  }
}
