/*
 * Binds an item row's text view and check view into its holder, then releases both on unbind. The
 * text view must be a TextView; the check view is taken as a plain View. Both lookups are
 * required, so a layout missing either id fails at construction.
 */
package com.melverel.calendar.Adapter.publish;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarRemindAdapter$ItemViewHolder_ViewBinding<T extends CalendarRemindAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    public CalendarRemindAdapter$ItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        // Check is bound as a plain View because the adapter only toggles its selected state,
        // which needs no subclass.
        target.check = Utils.findRequiredView(source, R.id.check, "field 'check'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.text = null;
        target.check = null;

        this.target = null;
    }
}
