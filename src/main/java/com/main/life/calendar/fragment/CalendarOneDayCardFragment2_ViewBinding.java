/*
 * Connects the fragment's fields to views found by id under the given root, and sends clicks on
 * the empty view and on the background label to onReloadClick. unbind clears the fields and the
 * two listeners, and may be called only once.
 */
package com.main.life.calendar.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;

public class CalendarOneDayCardFragment2_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind call throws.
   */
  private CalendarOneDayCardFragment2 target;

  /**
   * Kept so that unbind can remove the click listeners set on these two views.
   */
  private View emptyViewRef;
  private View emptyBackgroundRef;

  @UiThread
  public CalendarOneDayCardFragment2_ViewBinding(CalendarOneDayCardFragment2 target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type; the quoted text names the field
    // in the error message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);

    // One lookup serves both the field and the click handler.
    View viewEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onReloadClick'");
    target.emptyView = Utils.castView(viewEmptyView, R.id.empty_view, "field 'emptyView'", CommonEmptyView.class);
    emptyViewRef = viewEmptyView;
    // The debouncing listener drops taps that arrive right after one has been handled, so a quick
    // double tap reloads only once.
    viewEmptyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onReloadClick();
      }
    });

    target.loadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingImageView = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingImageView'", ImageView.class);

    View viewEmptyBackground = Utils.findRequiredView(source, R.id.empty_background, "field 'emptyBackground' and method 'onReloadClick'");
    target.emptyBackground = Utils.castView(viewEmptyBackground, R.id.empty_background, "field 'emptyBackground'", TextView.class);
    emptyBackgroundRef = viewEmptyBackground;
    // Same debounced reload as for the empty view.
    viewEmptyBackground.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onReloadClick();
      }
    });

    target.mAutoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'mAutoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.legendDefaultEmptyView = Utils.findRequiredViewAsType(source, R.id.lde_network, "field 'legendDefaultEmptyView'", LegendDefaultEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarOneDayCardFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mListView = null;
    target.emptyView = null;
    target.loadingLayout = null;
    target.loadingImageView = null;
    target.emptyBackground = null;
    target.mAutoScrollBackLayout = null;
    target.mViewDivider = null;
    target.legendDefaultEmptyView = null;

    // The listeners capture the fragment, so removing them stops the views from keeping it alive.
    emptyViewRef.setOnClickListener(null);
    emptyViewRef = null;
    emptyBackgroundRef.setOnClickListener(null);
    emptyBackgroundRef = null;
  }
}
