/*
 * Finds the fragment's views by id in the given root, assigns them to its fields, and connects the
 * tag and category labels to onClick and onClickCategory through debouncing click listeners.
 * unbind reverses this by clearing every field and both listeners.
 */
package com.main.life.note.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.view.ListViewExtensionFooter;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class NoteSearchFragment_ViewBinding implements Unbinder {
  private NoteSearchFragment target;

  /**
   * The two clickable label views are kept so unbind can detach their listeners.
   */
  private View tvTagClickListener;
  private View tvCategoryClickListener;

  @UiThread
  public NoteSearchFragment_ViewBinding(final NoteSearchFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent from the layout; the description names the field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'mTvTag' and method 'onClick'");
    target.mTvTag = Utils.castView(view, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    tvTagClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'mTvCategory' and method 'onClickCategory'");
    target.mTvCategory = Utils.castView(view, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    tvCategoryClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCategory();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListViewExtensionFooter.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScrollLayout'", AutoScrollBackLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmptyView'", CommonEmptyView.class);
    target.mFooterCount = Utils.findRequiredViewAsType(source, R.id.tv_search_count, "field 'mFooterCount'", TextView.class);
    target.mTRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mTRecyclerView'", TRecyclerView.class);
    // Kept as a plain View because the fragment only changes its visibility.
    target.mRecyclerViewLayout = Utils.findRequiredView(source, R.id.recycler_view_layout, "field 'mRecyclerViewLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteSearchFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTag = null;
    target.mTvCategory = null;
    target.mListView = null;
    target.mScrollLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyView = null;
    target.mFooterCount = null;
    target.mTRecyclerView = null;
    target.mRecyclerViewLayout = null;

    // Removing the listeners stops the labels from calling into the fragment after unbinding.
    tvTagClickListener.setOnClickListener(null);
    tvTagClickListener = null;
    tvCategoryClickListener.setOnClickListener(null);
    tvCategoryClickListener = null;
  }
}
