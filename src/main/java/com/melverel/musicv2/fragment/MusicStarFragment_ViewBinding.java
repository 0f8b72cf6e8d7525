/*
 * Wires MusicStarFragment's views from a root view into its fields through Butter Knife's Utils
 * lookups, which throw when a required id is missing or has the wrong type. Taps on list rows are
 * routed to onListItemClick and taps on the star-file row to onClick. The list and star-file views
 * are also kept in this object's own fields, so unbind can detach both listeners before it clears
 * the target.
 */
package com.melverel.musicv2.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class MusicStarFragment_ViewBinding<T extends MusicStarFragment> implements Unbinder {
  protected T target;

  private View listView;

  private View starFileView;

  public MusicStarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mEmptyView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, android.R.id.list, "field 'mListView' and method 'onListItemClick'");
    target.mListView = Utils.castView(view, android.R.id.list, "field 'mListView'", ListView.class);
    // Kept beside target.mListView so unbind can still reach the view and remove its item
    // listener.
    listView = view;
    ((AdapterView<?>)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3
      ) {
        // Only the tapped position is passed on, as the raw list position, with no header
        // adjustment made here.
        target.onListItemClick(p2);
      }
    });
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    view = Utils.findRequiredView(source, R.id.ll_star_file, "field 'llStarFile' and method 'onClick'");
    target.llStarFile = Utils.castView(view, R.id.ll_star_file, "field 'llStarFile'", LinearLayout.class);
    starFileView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0
      ) {
        target.onClick();
      }
    });
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullToRefreshLayout = null;
    target.mEmptyView = null;
    target.mListView = null;
    target.autoScrollBackLayout = null;
    target.emptyLayout = null;
    target.llStarFile = null;
    target.viewDivider = null;

    ((AdapterView<?>)listView).setOnItemClickListener(null);
    listView = null;
    starFileView.setOnClickListener(null);
    starFileView = null;

    this.target = null;
  }
}
