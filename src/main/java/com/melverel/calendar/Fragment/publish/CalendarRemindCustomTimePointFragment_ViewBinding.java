/*
 * ButterKnife view binding for the time-point fragment: the constructor fills mListView from the
 * inflated view, and unbind clears it after the base binding's own cleanup.
 */
package com.melverel.calendar.Fragment.publish;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.melverel.calendar.Fragment.AbsCalendarFragment_ViewBinding;

public class CalendarRemindCustomTimePointFragment_ViewBinding<T extends CalendarRemindCustomTimePointFragment> extends AbsCalendarFragment_ViewBinding<T> {
    public CalendarRemindCustomTimePointFragment_ViewBinding(T target, View source) {
        super(target, source);

        // Throws if android.R.id.list is missing or is not a ListView, so the layout must provide
        // one.
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mListView = null;
    }
}
