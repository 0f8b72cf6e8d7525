/*
 * Option row of the remind list: shows the message and marks the check view selected when the
 * item's value matches the adapter's current choice for that item's type.
 */
package com.main.life.calendar.adapter.publish;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.life.calendar.model.CalendarRemindModel;
import com.oblefen.androidclient.R;

/**
 * item holder
 */
public class CalendarRemindAdapter$ItemViewHolder extends ViewHolderBase {
    final CalendarRemindAdapter adapter;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.check)
    View check;

    public CalendarRemindAdapter$ItemViewHolder(CalendarRemindAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        CalendarRemindModel item = adapter.getItem(position);
        // Example for the check below: with pointValue 15 and periodValue 30, a type 0 item of
        // value 15 is checked, but a type 1 item of value 15 is not.
        text.setText(item.message);
        // type 0 is a time point value, type 1 a period value
        check.setSelected(
                (item.type == 0 &&
                        item.value == adapter.pointValue) ||
                        (item.type == 1 &&
                                item.value == adapter.periodValue));
    }
}
