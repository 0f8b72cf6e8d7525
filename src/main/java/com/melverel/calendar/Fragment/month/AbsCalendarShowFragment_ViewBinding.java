/*
 * Fills the show fragment's week bar and date-info fields from the views with ids top_week_bar and
 * date_info inside source, failing if either is absent or of another type. On unbind it sets both
 * back to null after the superclass has unbound.
 */
package com.melverel.calendar.Fragment.month;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.calendar.Fragment.AbsCalendarFragment_ViewBinding;
import com.melverel.calendar.library.week.WeekInfoBarView;

public class AbsCalendarShowFragment_ViewBinding<T extends AbsCalendarShowFragment> extends AbsCalendarFragment_ViewBinding<T> {

    public AbsCalendarShowFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.mTopWeekLayout = Utils.findRequiredViewAsType(source, R.id.top_week_bar, "field 'mTopWeekLayout'", WeekInfoBarView.class);
        target.dateInfoTv = Utils.findRequiredViewAsType(source, R.id.date_info, "field 'dateInfoTv'", TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mTopWeekLayout = null;
        target.dateInfoTv = null;
    }
}
