/*
 * ButterKnife binding for DynamicShowMapViewActivity. After the base binding, the constructor
 * looks up five views from source into the activity's fields. It also wires the navigation_button
 * and navi_info clicks to navigation() and reMark() through debouncing listeners. unbind undoes
 * this once: it clears the fields and listeners and then calls the base unbind, and a second call
 * throws IllegalStateException.
 */
package com.main.common.component.map.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.component.map.base.BaseShowMapViewActivity_ViewBinding;
import com.oblefen.androidclient.R;

public class DynamicShowMapViewActivity_ViewBinding extends BaseShowMapViewActivity_ViewBinding {
    /**
     * Held only until unbind; null marks the binding as already cleared.
     */
    private DynamicShowMapViewActivity target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View navigationButtonView;
    private View naviInfoView;

    @UiThread
    public DynamicShowMapViewActivity_ViewBinding(DynamicShowMapViewActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted description names the field in that error.
        target.locationName = Utils.findRequiredViewAsType(source, R.id.location_name_show, "field 'locationName'", TextView.class);
        target.locationDistance = Utils.findRequiredViewAsType(source, R.id.location_distance, "field 'locationDistance'", TextView.class);
        target.locationAddress = Utils.findRequiredViewAsType(source, R.id.location_address, "field 'locationAddress'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.distance_divider, "field 'divider'");
        target.navigationIcon = Utils.findRequiredViewAsType(source, R.id.navigation_tip, "field 'navigationIcon'", ImageView.class);
        navigationButtonView = Utils.findRequiredView(source, R.id.navigation_button, "method 'navigation'");
        // DebouncingOnClickListener ignores clicks that arrive right after another, so a double
        // tap opens one dialog rather than two.
        navigationButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigation();
            }
        });
        naviInfoView = Utils.findRequiredView(source, R.id.navi_info, "method 'reMark'");
        naviInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reMark();
            }
        });
    }

    @Override
    public void unbind() {
        DynamicShowMapViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest makes a repeated unbind fail the null check above.
        this.target = null;

        target.locationName = null;
        target.locationDistance = null;
        target.locationAddress = null;
        target.divider = null;
        target.navigationIcon = null;

        navigationButtonView.setOnClickListener(null);
        navigationButtonView = null;
        naviInfoView.setOnClickListener(null);
        naviInfoView = null;

        super.unbind();
    }
}
