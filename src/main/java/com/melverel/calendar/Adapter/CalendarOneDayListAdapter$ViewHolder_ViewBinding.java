/*
 * Fills the ordinary one-day row holder's icon, title, time and divider fields by id from the row
 * view, and nulls each of them on unbind.
 */
package com.melverel.calendar.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarOneDayListAdapter$ViewHolder_ViewBinding<T extends CalendarOneDayListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public CalendarOneDayListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from the source, naming the field in the message;
        // the two divider lines are bound as plain views with no type check.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
        target.iconMark = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconMark'", ImageView.class);
        target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
        target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Fails on a second call because target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTv = null;
        target.timeTv = null;
        target.iconMark = null;
        target.lineTop = null;
        target.lineBottom = null;

        this.target = null;
    }
}
