/*
 * Looks up the seven views of the diary row by id, casting the text and image views to their
 * classes, and stores them in the holder's fields; unbind nulls them all. Every lookup here is
 * required, so the diary row layout must contain each of these ids.
 */
package com.main.life.calendar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarOneDayListAdapter$DiaryViewHolder_ViewBinding implements Unbinder {
    private CalendarOneDayListAdapter$DiaryViewHolder target;

    @UiThread
    public CalendarOneDayListAdapter$DiaryViewHolder_ViewBinding(CalendarOneDayListAdapter$DiaryViewHolder target,
            View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mImageView'", ImageView.class);
        target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
        // relativeLayout and ivMore are only used as plain View, so no class check is made for
        // them.
        target.relativeLayout = Utils.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout'");
        target.ivMore = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
        target.mTvTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_filter_2nd, "field 'mTvTypeTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarOneDayListAdapter$DiaryViewHolder target = this.target;
        // Unbinding twice throws; the target reference is dropped before its fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDate = null;
        target.mImageView = null;
        target.tvOpen = null;
        target.relativeLayout = null;
        target.ivMore = null;
        target.mTvTypeTextView = null;
    }
}
