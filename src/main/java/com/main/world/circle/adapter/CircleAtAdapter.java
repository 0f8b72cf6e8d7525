/*
 * Abstract base list adapter for circle notices that mention the user, using one fixed row layout
 * for every notice; markAsRead flags a single notice as read and redraws the whole list.
 */
package com.main.world.circle.adapter;

import android.content.Context;

import com.main.common.component.base.SimpleListAdapter;
import com.main.world.circle.model.CircleNoticeModel;
import com.oblefen.androidclient.R;

/**
 * 圈子@我的通知
 */
public abstract class CircleAtAdapter extends SimpleListAdapter<CircleNoticeModel> {
    protected Context context;

    public CircleAtAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 标注成已读
     */
    public void markAsRead(int position) {
        // Out-of-range positions are ignored instead of throwing, and on an empty list every
        // position is out of range.
        if (position < 0 || position >= getCount()) {
            return;
        }

        CircleNoticeModel model = (CircleNoticeModel) getItem(position);
        model.isRead = true;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_of_circle_at;
    }
}
