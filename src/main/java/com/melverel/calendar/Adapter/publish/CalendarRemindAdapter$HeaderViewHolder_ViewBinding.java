/*
 * Binds the header row's single text view into its view holder and clears it again on unbind. The
 * constructor looks up the required view and fails if it is missing; unbind may run only once.
 */
package com.melverel.calendar.Adapter.publish;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarRemindAdapter$HeaderViewHolder_ViewBinding<T extends CalendarRemindAdapter.HeaderViewHolder> implements Unbinder {
    protected T target;

    public CalendarRemindAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding instance supports
        // exactly one unbind after construction.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.text = null;

        this.target = null;
    }
}
