/*
 * Looks up calendar_view in source as a MaterialCalendarView for mCalendarView after the
 * superclass binding, and clears it on unbind. The fragment's null checks on mCalendarView cover
 * calls that arrive after this.
 */
package com.melverel.calendar.Fragment.month;

import android.view.View;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.calendar.Fragment.AbsCalendarFragment_ViewBinding;
import com.main.life.calendar.library.month.MaterialCalendarView;

public class AbsCalendarMonthFragment_ViewBinding<T extends AbsCalendarMonthFragment> extends AbsCalendarFragment_ViewBinding<T> {

    public AbsCalendarMonthFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", MaterialCalendarView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mCalendarView = null;
    }
}
