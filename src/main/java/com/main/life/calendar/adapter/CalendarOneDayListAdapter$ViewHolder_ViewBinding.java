/*
 * Fills the default row holder's fields with the views found by id in its layout and nulls them on
 * unbind; a second unbind throws. Title, time, root and icon are required lookups, while the
 * divider is looked up loosely.
 */
package com.main.life.calendar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarOneDayListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CalendarOneDayListAdapter$ViewHolder target;

    @UiThread
    public CalendarOneDayListAdapter$ViewHolder_ViewBinding(CalendarOneDayListAdapter$ViewHolder target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'timeTv'", TextView.class);
        target.rootLayout = Utils.findRequiredView(source, R.id.rl_content_layout, "field 'rootLayout'");
        target.iconMark = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconMark'", ImageView.class);
        // Plain findViewById yields null instead of failing when the layout has no v_line, which
        // is why lineBottom is marked Nullable.
        target.lineBottom = source.findViewById(R.id.v_line);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarOneDayListAdapter$ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.timeTv = null;
        target.rootLayout = null;
        target.iconMark = null;
        target.lineBottom = null;
    }
}
