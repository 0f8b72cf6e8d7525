/*
 * Lists office locations as numbered rows, each with a delete button, on SimpleListAdapter.
 * Deleting is left to the LocationDeleteListener: this adapter only reports the row position and
 * never changes its own data.
 */
package com.main.life.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.life.calendar.model.OfficeLocation;
import com.oblefen.androidclient.R;

public class CalendarLocationAdapter extends SimpleListAdapter<OfficeLocation> {


    private LocationDeleteListener listener;

    public CalendarLocationAdapter(Context context) {
        super(context);
    }

    public void setListener(LocationDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_calendar_location_item;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // attachToRoot is false so the parent's layout params apply while the list itself adds the
        // row.
        return LayoutInflater.from(context).inflate(getLayoutResId(), parent, false);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {

        OfficeLocation entity = getItem(position);
         TextView title= (TextView) holder.findView(R.id.location_title);
         TextView content= (TextView) holder.findView(R.id.calendar_adr);
         ImageView delBtn= (ImageView) holder.findView(R.id.iv_location_delete);

        //位置标题
        title.setText(context.getResources().getString(R.string.location_position) + (position + 1));

        content.setText(entity.getLocation());

        // The position is captured at bind time; a rebind after data changes replaces the handler
        // with the new position.
        delBtn.setOnClickListener(view -> {
            onDeleteButtonClick(position, view);
        });

        return convertView;
    }

    private void onDeleteButtonClick(int position, View view) {
        if (listener != null) {
            listener.onDeleteClick(position);
        }
    }
}
