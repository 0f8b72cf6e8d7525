/*
 * Fills the birthday row holder's title and bottom-line fields by id from the row view and nulls
 * them on unbind.
 */
package com.melverel.calendar.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarOneDayListAdapter$BirthDayViewHolder_ViewBinding<T extends CalendarOneDayListAdapter.BirthDayViewHolder> implements Unbinder {
    protected T target;

    public CalendarOneDayListAdapter$BirthDayViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if either id is missing from the source, naming the field.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTv = null;
        target.lineBottom = null;

        this.target = null;
    }
}
