/*
 * Binds the views of AbsHomeListFragment by id and clears them again in unbind. The list,
 * container and scroll-back layout are required, while the refresh layout and floating button may
 * be absent; a found button gets a debouncing click listener that calls clickRefresh.
 */
package com.main.world.legend.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class AbsHomeListFragment_ViewBinding implements Unbinder {
  private AbsHomeListFragment target;

  private View fabView;

  /**
   * Required lookups throw when an id is missing, while optional ones leave the field null, which
   * is why the fragment checks swipeRefreshLayout and floatingActionButton for null.
   */
  public AbsHomeListFragment_ViewBinding(final AbsHomeListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_home, "field 'mListView'", ListViewExtensionFooter.class);
    target.swipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.abs_list_container = Utils.findRequiredViewAsType(source, R.id.abs_list_container, "field 'abs_list_container'", FrameLayout.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    View view;

    view = source.findViewById(R.id.floating_action_button);
    target.floatingActionButton = Utils.castView(view, R.id.floating_action_button, "field 'floatingActionButton'",
            FloatingActionButton.class);
    if (view != null) {
      fabView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickRefresh();
        }
      });
    }


  }

  @Override
  public void unbind() {
    AbsHomeListFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.swipeRefreshLayout = null;
    target.abs_list_container = null;
    target.autoScrollBackLayout = null;
    target.floatingActionButton = null;

      // Removes the listener, whose anonymous class still captures the fragment.
      if (fabView != null) {
          fabView.setOnClickListener(null);
          fabView = null;
      }
  }
}
