/*
 * List of report reasons as plain strings, with at most one row checked: the one at the position
 * given to setCheckedPosition, where -1 means none.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.circle.view.AutofitCheckedTextView;
import com.oblefen.androidclient.R;

import java.util.List;

public class TopicReportAdapter extends SimpleListAdapter<String> {

    /**
     * -1 is the no-selection value; an index outside the list also leaves every row unchecked.
     */
    private int checkedPosition = -1;

    public TopicReportAdapter(Context context) {
        super(context);
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    public void setData(List<String> data) {
        super.replaceItems(data);
    }

    @Override
    public View bindView(int i, View convertView, ViewHolder viewHolder) {

        AutofitCheckedTextView textview = viewHolder.findView(R.id.tv_item);
        // Every branch sets the check state explicitly so a recycled row never keeps an old check.
        if(checkedPosition!=-1) {
            if(checkedPosition == i) {
                textview.setChecked(true);
            }else{
                textview.setChecked(false);
            }
        }else{
            textview.setChecked(false);
        }
        textview.setText(getItem(i));
        return convertView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_topic_report_item;
    }
}
