/*
 * ButterKnife binding for CalendarRemindMainFragment: finds both section containers as required
 * views in the constructor and nulls them in unbind after the base class's unbind.
 */
package com.melverel.calendar.Fragment.publish;

import android.view.View;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.calendar.Fragment.AbsCalendarFragment_ViewBinding;

public class CalendarRemindMainFragment_ViewBinding<T extends CalendarRemindMainFragment> extends AbsCalendarFragment_ViewBinding<T> {
    public CalendarRemindMainFragment_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredView throws if the id is absent from the inflated layout; the string names
        // the field in that error.
        target.mNormalRemindLayout = Utils.findRequiredView(source, R.id.normal_remind_layout, "field 'mNormalRemindLayout'");
        target.mCustomRemindLayout = Utils.findRequiredView(source, R.id.custom_remind_layout, "field 'mCustomRemindLayout'");
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mNormalRemindLayout = null;
        target.mCustomRemindLayout = null;
    }
}
