/*
 * Binds the search screen's views into its fields, and links the city label to switchCity and the
 * close icon to onCloseCllick through debouncing click listeners; unbind undoes all of it. Each
 * lookup is required, so a layout lacking one of these ids, or holding a view of another type,
 * fails here, and the description string names the field in that error.
 */
package com.main.common.component.map.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.YYWSearchView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class MapFindJobSearchActivity_ViewBinding implements Unbinder {
    private MapFindJobSearchActivity target;

    /**
     * Kept only so that unbind can remove their click listeners.
     */
    private View currentCityView;
    private View closeView;

    @UiThread
    public MapFindJobSearchActivity_ViewBinding(MapFindJobSearchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.current_city, "field 'switchCity' and method 'switchCity'");
        target.switchCity = Utils.castView(view, R.id.current_city, "field 'switchCity'", TextView.class);
        currentCityView = view;
        // The debouncing listener ignores a click that comes in right after another, so a double
        // tap calls switchCity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchCity();
            }
        });
        target.tv_empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'tv_empty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onCloseCllick'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseCllick();
            }
        });
        target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", YYWSearchView.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.location_search_result = Utils.findRequiredViewAsType(source, R.id.location_search_result, "field 'location_search_result'", ListViewExtensionFooter.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MapFindJobSearchActivity target = this.target;
        // Clearing target first means a second unbind throws instead of touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchCity = null;
        target.tv_empty = null;
        target.iv_close = null;
        target.search_view = null;
        target.autoScrollBackLayout = null;
        target.location_search_result = null;

        currentCityView.setOnClickListener(null);
        currentCityView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
