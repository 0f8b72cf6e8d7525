package com.main.common.view.datepicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date and a time of day (a date picker over a 24-hour time picker) and gives the choice
 * both as shown to the user and as sent to the server, in the form "yyyy-MM-dd HH:mm".
 */
public class TimeConverterFragment extends Fragment {

    private final Calendar calendar = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        DatePicker datePicker = new DatePicker(inflater.getContext());
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> calendar.set(year, month, day));
        TimePicker timePicker = new TimePicker(inflater.getContext());
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener((view, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
        });
        root.addView(datePicker);
        root.addView(timePicker);
        return root;
    }

    /**
     * The picked time as shown to the user.
     */
    public String getDisplayTime() {
        return format();
    }

    /**
     * The picked time as sent to the server.
     */
    public String getTimeValue() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(calendar.getTime());
    }

    private String format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(calendar.getTime());
    }
}
