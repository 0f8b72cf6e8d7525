/*
 * Binds one diary-style row (view type 2): a label, the title from the location, the start time,
 * an optional picture, a privacy label and a more button. A tap on the row goes to the adapter's
 * click listener. The more button instead sends the event to the adapter's postEvent, which hands
 * it to the diary action handler.
 */
package com.main.life.calendar.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.life.calendar.model.CalendarEvent2;
import com.main.life.lifetime.utils.PrivacyLabelHelper;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

class CalendarOneDayListAdapter$DiaryViewHolder extends ViewHolderBase {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.iv_picture)
    ImageView mImageView;

    @BindView(R.id.tv_open)
    TextView tvOpen;

    @BindView(R.id.relativeLayout)
    View relativeLayout;

    @BindView(R.id.iv_more)
    View ivMore;

    @BindView(R.id.tv_filter_2nd)
    TextView mTvTypeTextView;

    final CalendarOneDayListAdapter adapter;

    CalendarOneDayListAdapter$DiaryViewHolder(CalendarOneDayListAdapter adapter, View view){
        super(view);
        this.adapter = adapter;
        adapter.setItemBackground(relativeLayout);
    }

    @Override
    public void bindItem(int position) {
        CalendarEvent2 event = adapter.getItem(position);
        mTvTypeTextView.setText(adapter.context.getString(R.string.calendar_multi_mode_setting_diary)+" ");
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setOnClickListener((v) -> onMoreClick(event, v));
        tvTitle.setText(event.getLocation());
        tvDate.setText(event.getStartTime() + " ");
        // An empty or null location2 hides the picture; otherwise it is loaded with a loading
        // placeholder. Both branches set visibility because holders are reused and must not keep a
        // previous item's state.
        if(TextUtils.isEmpty(event.getLocation2())){
            mImageView.setVisibility(View.GONE);
        }else{
            ImageLoader.loadWithNoListener(adapter.context,event.getLocation2(),mImageView,R.drawable.home_default_loading);
            mImageView.setVisibility(View.VISIBLE);
        }
        // Shows or hides the privacy label from the event's two visibility flags.
        PrivacyLabelHelper.INSTANCE.setPrivacyLabelWithHidden(adapter.context,tvOpen, event.isVisible(),event.isVisibleNonDiary());
        relativeLayout.setOnClickListener((v) -> onItemClick(event, v));
    }

    private void onMoreClick(CalendarEvent2 calendarEvent,View view){
        adapter.postEvent(calendarEvent);
    }

    private void onItemClick(CalendarEvent2 calendarEvent, View view) {

        if(adapter.listener != null){
            adapter.listener.onItemClick(calendarEvent);
        }
    }
}
