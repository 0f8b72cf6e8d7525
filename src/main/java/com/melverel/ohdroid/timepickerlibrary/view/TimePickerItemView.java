package com.melverel.ohdroid.timepickerlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picker column of the time picker dialogs: the scrolling column of the new picker library,
 * with selection changes reported to a {@link ValueChangeListener}.
 */
public class TimePickerItemView extends com.melverel.hsh.newtimepickerlibrary.view.TimePickerItemView {

    public TimePickerItemView(Context context) {
        super(context);
    }

    public TimePickerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectChangeListener(ValueChangeListener listener) {
        setOnSelectChangeListener(listener == null ? null : (OnSelectChangeListener) listener::onValueChanged);
    }
}
