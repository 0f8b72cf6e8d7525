/*
 * Looks up the fragment's views by id inside a source view, stores them in the fragment's fields,
 * and attaches debounced click listeners that forward taps to fragment methods. The constructor
 * does all the binding at once, and unbind reverses it. Unbind clears the fragment's fields and
 * detaches every listener it attached. A second unbind throws.
 */
package com.main.life.calendar.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.MainTopView;
import com.oblefen.androidclient.R;

public class CalendarMainFragmentV2_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private CalendarMainFragmentV2 target;

    /**
     * Views that received click listeners, kept so unbind can detach them.
     */
    private View viewEnterRecord;
    private View viewWeather;
    private View viewDate;

    @UiThread
    public CalendarMainFragmentV2_ViewBinding(final CalendarMainFragmentV2 target, View source) {
        this.target = target;

        View view;
        // A required lookup fails when the id is absent from source, and the quoted text describes
        // the binding in that failure.
        target.viewPagerWithCalendar = Utils.findRequiredViewAsType(source, R.id.calendar_list_fragment, "field 'viewPagerWithCalendar'", ViewPager.class);
        target.btnToday = Utils.findRequiredView(source, R.id.btn_today, "field 'btnToday'");
        view = Utils.findRequiredView(source, R.id.tv_enter_to_record, "field 'btnEnterRecord' and method 'enterToRecord'");
        target.btnEnterRecord = view;
        viewEnterRecord = view;
        view.setOnClickListener(new CalendarMainV2RecordClick(this, target));
        target.mMainTopView = Utils.findRequiredViewAsType(source, R.id.mtv_top, "field 'mMainTopView'", MainTopView.class);
        target.rvFloatingTab = Utils.findRequiredViewAsType(source, R.id.rv_floating_tab, "field 'rvFloatingTab'", RecyclerView.class);

        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_weather, "field 'mTvWeather' and method 'onWeatherClick'");
        // One view both fills the fragment field and receives the weather listener, so it is
        // looked up once and then cast.
        target.mTvWeather = Utils.castView(view, R.id.tv_weather, "field 'mTvWeather'", TextView.class);
        viewWeather = view;
        view.setOnClickListener(new CalendarMainV2WeatherClick(this, target));

        // Only a listener is bound here; the fragment gets no field for this view.
        view = Utils.findRequiredView(source, R.id.ll_date, "method 'onLunarClick'");
        viewDate = view;
        view.setOnClickListener(new CalendarMainV2LunarClick(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarMainFragmentV2 target = this.target;
        // Guards against unbinding twice, since target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPagerWithCalendar = null;
        target.btnToday = null;
        target.btnEnterRecord = null;
        target.mMainTopView = null;
        target.rvFloatingTab = null;
        target.mTvDate = null;
        target.mTvWeather = null;

        // Removing the listeners drops their references to this binding and to the fragment.
        viewEnterRecord.setOnClickListener(null);
        viewEnterRecord = null;
        viewWeather.setOnClickListener(null);
        viewWeather = null;
        viewDate.setOnClickListener(null);
        viewDate = null;
    }
}
