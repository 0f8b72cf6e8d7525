/*
 * Binds the activity's annotated view fields by resource id and wires its two click handlers. The
 * constructor looks up each view in the source view, failing if a required one is missing or of
 * the wrong type, and attaches debouncing listeners that call switchCity and onCloseCllick on the
 * target. unbind reverses this by clearing the fields and listeners, and it can run only once.
 */
package com.oblefen.androidclient.UI.MapCommonUI.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.common.view.YYWSearchView;
import com.main.world.legend.view.AutoScrollBackLayout;

public class MapFindJobSearchActivity_ViewBinding<T extends MapFindJobSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the city label.
   */
  private View cityView;

  private View closeView;

  /**
   * The target must already have its content view set, because every view listed here is required.
   */
  public MapFindJobSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names the field and method, and it appears in the error raised when the view
    // is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.current_city, "field 'switchCity' and method 'switchCity'");
    target.switchCity = Utils.castView(view, R.id.current_city, "field 'switchCity'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCity();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'tv_empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onCloseCllick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseCllick();
      }
    });
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", YYWSearchView.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.location_search_result = Utils.findRequiredViewAsType(source, R.id.location_search_result, "field 'location_search_result'", ListViewExtensionFooter.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switchCity = null;
    target.tv_empty = null;
    target.iv_close = null;
    target.search_view = null;
    target.autoScrollBackLayout = null;
    target.location_search_result = null;

    // Listeners are removed from the kept views so those views stop referencing the activity.
    cityView.setOnClickListener(null);
    cityView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
