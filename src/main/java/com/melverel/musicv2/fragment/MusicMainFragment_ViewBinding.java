/*
 * Binds the fragment's four annotated views from the inflated layout and sends list item clicks to
 * onListItemClick with the clicked position. unbind clears those fields and the click listener,
 * then sets target to null, so a second call throws.
 */
package com.melverel.musicv2.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.musicv2.view.ExtendFooterListView;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class MusicMainFragment_ViewBinding<T extends MusicMainFragment> implements Unbinder {
  protected T target;

  private View listView;

  public MusicMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails when the id is missing from the layout; the description names the field and method to
    // report.
    view = Utils.findRequiredView(source, android.R.id.list, "field 'mListView' and method 'onListItemClick'");
    target.mListView = Utils.castView(view, android.R.id.list, "field 'mListView'", ExtendFooterListView.class);
    // Kept so unbind can remove the click listener from the same view.
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // Only the position p2 is forwarded; the parent, row view and id are ignored.
        target.onListItemClick(p2);
      }
    });
    target.mEmptyTv = Utils.findRequiredView(source, R.id.empty_text, "field 'mEmptyTv'");
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mEmptyTv = null;
    target.autoScrollBackLayout = null;
    target.swipeRefreshLayout = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;

    this.target = null;
  }
}
