/*
 * Binds one list row for events of view type 1: it writes a task-plan label and the event's
 * location into the row and forwards taps on the row to the adapter's click listener. It reads the
 * item, context and listener straight from the owning adapter, so it keeps no state of its own
 * besides the bound views.
 */
package com.main.life.calendar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.life.calendar.model.CalendarEvent2;
import com.oblefen.androidclient.R;

class CalendarOneDayListAdapter$BirthDayViewHolder extends ViewHolderBase {
    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.rl_content_layout)
    View rootLayout;

    @BindView(R.id.tv_filter_2nd)
    TextView mTvTypeTextView;

    final CalendarOneDayListAdapter adapter;

    CalendarOneDayListAdapter$BirthDayViewHolder(CalendarOneDayListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Gives the row a pressed-state background; rootLayout must already be set when
        // super(view) returns, or this call fails on a null view.
        adapter.setItemBackground(rootLayout);
    }

    @Override
    public void bindItem(int position) {
        CalendarEvent2 event = adapter.getItem(position);
        mTvTypeTextView.setText(adapter.context.getString(R.string.task_plan)+" ");
        titleTv.setText(event.getLocation());
        rootLayout.setOnClickListener((v) -> onItemClick(event, v));
    }

    private void onItemClick(CalendarEvent2 calendarEvent,View view){
        if (adapter.listener != null){
            adapter.listener.onItemClick(calendarEvent);
        }
    }
}
