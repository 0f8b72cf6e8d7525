/*
 * Finds the twelve month views in the inflated layout and stores them in id order in the
 * fragment's monthItemViews array, then clears that array in unbind. The constructor must run
 * before the fragment reads the array, and unbind works once per binding.
 */
package com.main.life.calendar.fragment.year;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.life.calendar.library.year.MonthItemView;
import com.oblefen.androidclient.R;

public class CalendarYearFragment_ViewBinding implements Unbinder {

    private CalendarYearFragment target;

    @UiThread
    public CalendarYearFragment_ViewBinding(CalendarYearFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or is not a MonthItemView. arrayFilteringNull
        // then drops null entries, so the array keeps the month1 to month12 order that setupMonths
        // uses to assign months.
        target.monthItemViews = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.month1, "field 'monthItemViews'", MonthItemView.class),
                Utils.findRequiredViewAsType(source, R.id.month2, "field 'monthItemViews'", MonthItemView.class),
                Utils.findRequiredViewAsType(source, R.id.month3, "field 'monthItemViews'", MonthItemView.class),
                Utils.findRequiredViewAsType(source, R.id.month4, "field 'monthItemViews'", MonthItemView.class),
                Utils.findRequiredViewAsType(source, R.id.month5, "field 'monthItemViews'", MonthItemView.class),
                Utils.findRequiredViewAsType(source, R.id.month6, "field 'monthItemViews'", MonthItemView.class),
                Utils.findRequiredViewAsType(source, R.id.month7, "field 'monthItemViews'", MonthItemView.class),
                Utils.findRequiredViewAsType(source, R.id.month8, "field 'monthItemViews'", MonthItemView.class),
                Utils.findRequiredViewAsType(source, R.id.month9, "field 'monthItemViews'", MonthItemView.class),
                Utils.findRequiredViewAsType(source, R.id.month10, "field 'monthItemViews'", MonthItemView.class),
                Utils.findRequiredViewAsType(source, R.id.month11, "field 'monthItemViews'", MonthItemView.class),
                Utils.findRequiredViewAsType(source, R.id.month12, "field 'monthItemViews'", MonthItemView.class)
        );
    }

    @CallSuper
    @Override
    public void unbind() {
        CalendarYearFragment target = this.target;
        // Because target is cleared before the fields, a second unbind throws here instead of
        // touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.monthItemViews = null;
    }
}
