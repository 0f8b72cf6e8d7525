/*
 * Assigns the item holder's text and check views from the row view and clears both on unbind; the
 * target is nulled first, so a second unbind throws.
 */
package com.main.life.calendar.adapter.publish;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarRemindAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private CalendarRemindAdapter$ItemViewHolder target;

    @UiThread
    public CalendarRemindAdapter$ItemViewHolder_ViewBinding(CalendarRemindAdapter$ItemViewHolder target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        // The check is looked up as a plain View, since the holder only sets its selected state.
        target.check = Utils.findRequiredView(source, R.id.check, "field 'check'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarRemindAdapter$ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
        target.check = null;
    }
}
