/*
 * Binds the time-period fragment's three time texts and attaches debounced click listeners to the
 * start, end and interval rows. Those listeners call onStartTimeClick, onEndTimeClick and
 * onIntervalTimeClick on the target. The three row views are kept so unbind can remove their
 * listeners, and unbind also clears the bound text fields.
 */
package com.melverel.calendar.Fragment.publish;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.calendar.Fragment.AbsCalendarFragment_ViewBinding;

public class CalendarRemindCustomTimePeriodFragment_ViewBinding<T extends CalendarRemindCustomTimePeriodFragment> extends AbsCalendarFragment_ViewBinding<T> {
    /**
     * Rows that carry listeners; each is null after unbind.
     */
    private View startTimeLayout;
    private View endTimeLayout;
    private View intervalTimeLayout;

    public CalendarRemindCustomTimePeriodFragment_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredViewAsType throws if an id is missing or the view is not a TextView, so all
        // three fields are set once the constructor returns.
        target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.calendar_remind_period_start_time, "field 'mStartTimeTv'", TextView.class);
        target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.calendar_remind_period_end_time, "field 'mEndTimeTv'", TextView.class);
        target.mIntervalTimeTv = Utils.findRequiredViewAsType(source, R.id.calendar_remind_period_interval_time, "field 'mIntervalTimeTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.calendar_remind_period_start_time_layout, "method 'onStartTimeClick'");
        startTimeLayout = view;
        // The debouncing listener ignores a click that comes right after another, so a double tap
        // does not run onStartTimeClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartTimeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.calendar_remind_period_end_time_layout, "method 'onEndTimeClick'");
        endTimeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEndTimeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.calendar_remind_period_interval_time_layout, "method 'onIntervalTimeClick'");
        intervalTimeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIntervalTimeClick();
            }
        });
    }

    @Override
    public void unbind() {
        // target is taken before super.unbind(), so the clears below still reach the fragment.
        T target = this.target;

        super.unbind();
        target.mStartTimeTv = null;
        target.mEndTimeTv = null;
        target.mIntervalTimeTv = null;

        // Each listener is removed from its view before the view field is dropped, so the views
        // stop referencing target.
        startTimeLayout.setOnClickListener(null);
        startTimeLayout = null;
        endTimeLayout.setOnClickListener(null);
        endTimeLayout = null;
        intervalTimeLayout.setOnClickListener(null);
        intervalTimeLayout = null;
    }
}
