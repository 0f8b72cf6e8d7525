/*
 * ButterKnife binding that fills BaseShowMapViewActivity.mapView from the layout's map_view view
 * and clears it again on unbind; unbind may run only once.
 */
package com.main.common.component.map.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.oblefen.androidclient.R;

public class BaseShowMapViewActivity_ViewBinding implements Unbinder {
    private BaseShowMapViewActivity target;

    @UiThread
    public BaseShowMapViewActivity_ViewBinding(BaseShowMapViewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if map_view is absent or is not a MapView, so the layout
        // must contain it.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseShowMapViewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the field is cleared, so a second unbind hits the exception
        // above.
        this.target = null;

        target.mapView = null;
    }
}
