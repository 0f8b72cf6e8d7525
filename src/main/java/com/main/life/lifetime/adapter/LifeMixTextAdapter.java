/*
 * LifeMixAdapter variant that overrides bindDateText to show only the entry's start time, followed
 * by one space, in the time label.
 */
package com.main.life.lifetime.adapter;

import android.content.Context;
import android.widget.TextView;

import com.main.life.lifetime.model.LifeEntry;
import com.main.life.lifetime.utils.DiaryActionHandler;

public class LifeMixTextAdapter extends LifeMixAdapter {

    public LifeMixTextAdapter(Context context, DiaryActionHandler lifeDiaryHelper) {
        super(context, lifeDiaryHelper);
    }

    @Override
    protected void bindDateText(LifeEntry entry, TextView tvTime) {
        tvTime.setText(entry.getStartTime() + " ");
    }

}
