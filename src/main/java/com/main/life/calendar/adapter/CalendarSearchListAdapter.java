/*
 * Binds search tag items into rows showing a subject and a remark, and reports row taps by
 * position to an optional CalendarSearchClickListener. The subject goes through setSubjectText,
 * which subclasses override to style the text differently.
 */
package com.main.life.calendar.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.life.calendar.model.CalendarTagItem;
import com.oblefen.androidclient.R;

/**
 * Describe:搜索标签adapter
 */
public class CalendarSearchListAdapter extends SimpleListAdapter<CalendarTagItem> {

    private CalendarSearchClickListener listener;

    public CalendarSearchListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_of_calendar_search_list_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        LinearLayout all = (LinearLayout) holder.findView(R.id.lin_all);
        TextView tagName = (TextView) holder.findView(R.id.subject);
        TextView remark = (TextView) holder.findView(R.id.time);

        // Reset on every bind so a recycled row always starts from the default typeface.
        tagName.setTypeface(Typeface.DEFAULT);

        CalendarTagItem item=getItem(position);
        setSubjectText(tagName, item);
        remark.setText(item.getRemark());
        // The whole row is the tap target; with a null listener, taps do nothing.
        all.setOnClickListener(view -> notifyItemClick(position, view));
        return convertView;
    }

    private void notifyItemClick(int position, View view) {
        if (listener != null) {
            listener.onClick(position);
        }
    }

    /**
     * Uses the item's prepared spannable text when one exists and falls back to the plain tag
     * value.
     */
    protected void setSubjectText(TextView textView, CalendarTagItem item) {
        if (item.getSpannableString() != null) {
            textView.setText(item.getSpannableString());
        } else {
            textView.setText(item.getTagValue());
        }
    }


    public void setListener(CalendarSearchClickListener listener) {
        this.listener = listener;
    }
}
