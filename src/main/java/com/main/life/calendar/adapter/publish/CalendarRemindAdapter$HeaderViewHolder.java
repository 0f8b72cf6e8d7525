/*
 * Header row of the remind list: shows the message of the CalendarRemindModel at its position,
 * read back from the owning adapter. Its text view is assigned by
 * CalendarRemindAdapter$HeaderViewHolder_ViewBinding.
 */
package com.main.life.calendar.adapter.publish;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.life.calendar.model.CalendarRemindModel;
import com.oblefen.androidclient.R;

/**
 * 与显示者所对应的holder
 */
public class CalendarRemindAdapter$HeaderViewHolder extends ViewHolderBase {
    final CalendarRemindAdapter adapter;
    @BindView(R.id.text)
    TextView text;

    public CalendarRemindAdapter$HeaderViewHolder(CalendarRemindAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        // Reads through the adapter on each bind, so a reused holder shows whatever item now sits
        // at that position.
        CalendarRemindModel item = adapter.getItem(position);
        text.setText(item.message);
    }
}
