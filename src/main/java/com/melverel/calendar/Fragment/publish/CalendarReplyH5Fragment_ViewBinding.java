/*
 * ButterKnife binding for the reply fragment: binds the location view and the choose-location
 * text, routes clicks on that text to onChooseLocation, and undoes all of it in unbind.
 */
package com.melverel.calendar.Fragment.publish;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.LocationView;

public class CalendarReplyH5Fragment_ViewBinding<T extends CalendarReplyH5Fragment> extends CalendarH5EditorUIFragment_ViewBinding<T> {

    private View chooseLocationView;

    public CalendarReplyH5Fragment_ViewBinding(final T target, View source) {
        super(target, source);

        target.mLocationView = Utils.findRequiredViewAsType(source, R.id.location_view, "field 'mLocationView'", LocationView.class);

        // One lookup serves both the field and the click method, so the error text names both.
        View chooseLocation = Utils.findRequiredView(source, R.id.calendar_input_choose_location, "field 'chooseLocation' and method 'onChooseLocation'");
        target.chooseLocation = Utils.castView(chooseLocation, R.id.calendar_input_choose_location, "field 'chooseLocation'", TextView.class);
        // The raw view is kept so unbind can detach the click listener after the target's field is
        // nulled.
        chooseLocationView = chooseLocation;
        // DebouncingOnClickListener drops a click that arrives before its posted re-enable runs,
        // so a fast double tap calls onChooseLocation once.
        chooseLocation.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                target.onChooseLocation();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        // The base binding is unbound before this class clears its own fields.
        super.unbind();

        target.mLocationView = null;
        target.chooseLocation = null;

        chooseLocationView.setOnClickListener(null);
        chooseLocationView = null;
    }
}
