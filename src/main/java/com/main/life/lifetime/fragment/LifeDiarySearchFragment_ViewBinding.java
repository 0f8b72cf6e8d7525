/*
 * Connects a LifeDiarySearchFragment to its layout. The constructor finds seven required views by
 * id inside source and assigns them to the fragment's fields, then attaches a click listener to
 * the tv_tag view that calls the fragment's onClick. unbind reverses this by nulling those fields
 * and detaching the listener, and may run only once per binding.
 */
package com.main.life.lifetime.fragment;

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

public class LifeDiarySearchFragment_ViewBinding implements Unbinder {
  private LifeDiarySearchFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View tagView;

  @UiThread
  public LifeDiarySearchFragment_ViewBinding(final LifeDiarySearchFragment target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListViewExtensionFooter.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmptyView'", CommonEmptyView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mAutoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mAutoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mFooterCount = Utils.findRequiredViewAsType(source, R.id.tv_search_count, "field 'mFooterCount'", TextView.class);
    target.mTRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mTRecyclerView'", TRecyclerView.class);
    // mTagLayout is declared as a plain View, so no cast type is given.
    target.mTagLayout = Utils.findRequiredView(source, R.id.top_tag_group_layout, "field 'mTagLayout'");
    view = Utils.findRequiredView(source, R.id.tv_tag, "method 'onClick'");
    tagView = view;
    // A debounced listener, so rapid repeated taps do not launch the tag screen several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeDiarySearchFragment target = this.target;
    // A second call finds target null and throws, because the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
    target.mSwipeRefreshLayout = null;
    target.mAutoScrollBackLayout = null;
    target.mFooterCount = null;
    target.mTRecyclerView = null;
    target.mTagLayout = null;

    tagView.setOnClickListener(null);
    tagView = null;
  }
}
