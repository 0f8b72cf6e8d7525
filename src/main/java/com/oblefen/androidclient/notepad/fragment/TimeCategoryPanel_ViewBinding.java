/*
 * Connects the panel's twelve view fields to views found by id in the layout, and clears them
 * again on unbind; until the constructor runs, those fields are null.
 */
package com.oblefen.androidclient.notepad.fragment;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class TimeCategoryPanel_ViewBinding<T extends TimeCategoryPanel> implements Unbinder {

    protected T target;

    /**
     * Each lookup is required, so a missing id or a view of the wrong type fails with an exception
     * whose message names the field from the description string, rather than leaving the field
     * null.
     */
    public TimeCategoryPanel_ViewBinding(T target, View source) {
        this.target = target;
        target.bg_layout = Utils.findRequiredView(source, R.id.bg_layout, "field 'bg_layout'");
        target.category_layout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'category_layout'", LinearLayout.class);
        target.time_layout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'time_layout'", LinearLayout.class);
        target.time_start = Utils.findRequiredViewAsType(source, R.id.time_start, "field 'time_start'", CheckedTextView.class);
        target.time_finish = Utils.findRequiredViewAsType(source, R.id.time_finish, "field 'time_finish'", CheckedTextView.class);
        target.time_thisweek = Utils.findRequiredViewAsType(source, R.id.time_thisweek, "field 'time_thisweek'", CheckedTextView.class);
        target.time_lastweek = Utils.findRequiredViewAsType(source, R.id.time_lastweek, "field 'time_lastweek'", CheckedTextView.class);
        target.time_thismonth = Utils.findRequiredViewAsType(source, R.id.time_thismonth, "field 'time_thismonth'", CheckedTextView.class);
        target.time_lastmonth = Utils.findRequiredViewAsType(source, R.id.time_lastmonth, "field 'time_lastmonth'", CheckedTextView.class);
        target.time_today = Utils.findRequiredViewAsType(source, R.id.time_today, "field 'time_today'", CheckedTextView.class);
        target.reset = Utils.findRequiredViewAsType(source, R.id.reset_text, "field 'reset'", TextView.class);
        target.ok = Utils.findRequiredViewAsType(source, R.id.ok_text, "field 'ok'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call throws instead of silently
        // doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // After this, any panel method that touches these views sees null; animateOut checks
        // category_layout for exactly that case.
        target.bg_layout = null;
        target.category_layout = null;
        target.time_layout = null;
        target.time_start = null;
        target.time_finish = null;
        target.time_thisweek = null;
        target.time_lastweek = null;
        target.time_thismonth = null;
        target.time_lastmonth = null;
        target.time_today = null;
        target.reset = null;
        target.ok = null;

        this.target = null;
    }
}
