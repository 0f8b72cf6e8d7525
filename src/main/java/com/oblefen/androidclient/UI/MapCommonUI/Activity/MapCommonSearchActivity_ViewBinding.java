/*
 * ButterKnife-style binder that finds the search screen's views in a source view, assigns them to
 * the activity's fields and wires the city label and close icon to debounced click handlers.
 * unbind clears those fields and listeners, and it throws if it is called a second time.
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

/**
 * T is the activity whose package-visible fields are assigned; the two views that get listeners
 * are kept so unbind can detach their listeners.
 */
public class MapCommonSearchActivity_ViewBinding<T extends MapCommonSearchActivity> implements Unbinder {
    protected T target;

    private View switchCityView;
    private View closeView;

    /**
     * Every lookup is required, so a layout without one of these ids fails here with the quoted
     * field description instead of leaving a null field.
     */
    public MapCommonSearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The same view serves as the switchCity field and as the trigger for the switchCity()
        // method.
        view = Utils.findRequiredView(source, R.id.current_city, "field 'switchCity' and method 'switchCity'");
        target.switchCity = Utils.castView(view, R.id.current_city, "field 'switchCity'", TextView.class);
        switchCityView = view;
        // DebouncingOnClickListener drops clicks that follow too quickly, so a fast double tap
        // opens the city list only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchCity();
            }
        });
        target.tv_empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'tv_empty'", TextView.class);
        // The view is assigned inside the call, so closeView below stores the close icon rather
        // than the city label.
        target.iv_close = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onCloseCllick'"), R.id.iv_close, "field 'iv_close'", ImageView.class);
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
        // A null target means unbind has already run; calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.switchCity = null;
        target.tv_empty = null;
        target.iv_close = null;
        target.search_view = null;
        target.autoScrollBackLayout = null;
        target.location_search_result = null;

        // Removing the listeners drops their references to the activity.
        switchCityView.setOnClickListener(null);
        switchCityView = null;
        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
