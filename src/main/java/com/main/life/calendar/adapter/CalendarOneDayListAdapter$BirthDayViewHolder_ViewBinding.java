/*
 * Connects the type-1 row holder's three view fields to views found by id in the row layout, and
 * clears them again on unbind. Each lookup through Utils fails when the id is missing or the view
 * has the wrong class, so a layout lacking any of the three ids cannot build this holder.
 */
package com.main.life.calendar.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarOneDayListAdapter$BirthDayViewHolder_ViewBinding implements Unbinder {
    private CalendarOneDayListAdapter$BirthDayViewHolder target;

    @UiThread
    public CalendarOneDayListAdapter$BirthDayViewHolder_ViewBinding(CalendarOneDayListAdapter$BirthDayViewHolder target,
            View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.rootLayout = Utils.findRequiredView(source, R.id.rl_content_layout, "field 'rootLayout'");
        target.mTvTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter_2nd, "field 'mTvTypeTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarOneDayListAdapter$BirthDayViewHolder target = this.target;
        // A second unbind throws; target is cleared before the fields so that a repeated call is
        // detected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.rootLayout = null;
        target.mTvTypeTextView = null;
    }
}
