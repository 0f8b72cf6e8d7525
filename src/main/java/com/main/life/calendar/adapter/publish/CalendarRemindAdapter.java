/*
 * Lists remind choices and headers together, using each CalendarRemindModel's type as its view
 * type: types 0 and 1 share the option row layout and holder, and type 2 uses the header row.
 * pointValue and periodValue hold the current choices that option holders compare against when
 * marking a row checked. Any other type throws in both layout and holder creation.
 */
package com.main.life.calendar.adapter.publish;

import android.view.View;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.life.calendar.model.CalendarRemindModel;
import com.oblefen.androidclient.R;

public class CalendarRemindAdapter extends MultiTypeListAdapter<CalendarRemindModel> {

    /**
     * Package-private so the holders can read them during bind; after changing them, rows already
     * on screen keep their old checks until they are bound again.
     */
    int pointValue;
    int periodValue;

    protected CalendarRemindAdapter() {
        super(null);
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type is the view type, so it must lie from 0 to 2 to fit the three types
        // declared by getViewTypeCount.
        return getItem(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    // view types: 0 = time point value, 1 = period value, 2 = header
    @Override
    public int getLayoutResId(int viewType) {
        switch (viewType) {
            case 0:
            case 1:
                return R.layout.layout_of_calendar_remind_item;
            case 2:
                return R.layout.layout_of_calendar_remind_header;
            default:
                throw new IllegalArgumentException("type=" + viewType + " error");
        }
    }

    @Override
    public  ViewHolderBase createViewHolder( View view, int viewType) {
        ViewHolderBase viewHolder;
        switch (viewType) {
            case 0:
            case 1:
                viewHolder = new CalendarRemindAdapter$ItemViewHolder(this, view);
                break;
            case 2:
                viewHolder = new CalendarRemindAdapter$HeaderViewHolder(this, view);
                break;
            default:
                throw new IllegalArgumentException("type=" + viewType + " error");
        }
        return viewHolder;
    }
}
