/*
 * Adds the required month calendar view to the loading-layout binding of the base calendar
 * fragment, and clears it after the base fields on unbind.
 */
package com.melverel.calendar.Fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.life.calendar.library.month.MaterialCalendarView;

public class AbsCalendarMonthFragment_ViewBinding<T extends AbsCalendarMonthFragment> extends AbsCalendarFragment_ViewBinding<T> {
    public AbsCalendarMonthFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", MaterialCalendarView.class);
    }

    @Override
    public void unbind() {
        // Keeps the target before super.unbind clears this.target; the super call also throws if
        // this binding was already unbound, before the calendar field is touched.
        T target = this.target;

        super.unbind();

        target.mCalendarView = null;
    }
}
