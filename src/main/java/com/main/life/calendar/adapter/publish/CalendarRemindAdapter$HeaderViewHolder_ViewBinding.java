/*
 * Fills the header holder's text view from the row view and clears it again on unbind. The target
 * reference is nulled before the field is cleared, so a second unbind throws instead of running
 * twice.
 */
package com.main.life.calendar.adapter.publish;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarRemindAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private CalendarRemindAdapter$HeaderViewHolder target;

    @UiThread
    public CalendarRemindAdapter$HeaderViewHolder_ViewBinding(CalendarRemindAdapter$HeaderViewHolder target, View source) {
        this.target = target;

        // Throws if the row has no R.id.text view of type TextView, so a layout mismatch fails
        // when the holder is created rather than later on bind.
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarRemindAdapter$HeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
    }
}
