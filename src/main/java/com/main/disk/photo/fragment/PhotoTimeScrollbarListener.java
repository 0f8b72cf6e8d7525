/*
 * Fast-scroll callbacks for the fragment's list. bindHeader fills the date bubble for the item
 * under the thumb. onBegin and onEnd pause and restore pull-to-refresh around the drag, and onEnd
 * also runs updateScrollState, as a settled normal scroll does.
 */
package com.main.disk.photo.fragment;

import android.view.View;
import android.widget.TextView;

import com.common.log.Logger;
import com.main.disk.photo.model.PhotoBackupCountModel;
import com.main.disk.photo.view.MyScrollbarListview;
import com.main.disk.photo.view.ScrollbarListener;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class PhotoTimeScrollbarListener implements ScrollbarListener {
    final PhotoTimeListFragment fragment;

    PhotoTimeScrollbarListener(final PhotoTimeListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void bindHeader(final int position, final Object item, final MyScrollbarListview myScrollbarListview, final View view) {
        Logger.b("position:" + position);
        Logger.b("position size:" + this.fragment.adapter.getCount());
        final TextView monthView = (TextView) view.findViewById(R.id.fast_scroll_bubble_month);
        final TextView yearView = (TextView) view.findViewById(R.id.fast_scroll_bubble_year);
        final TextView dayView = (TextView) view.findViewById(R.id.fast_scroll_bubble_day);
        // The item at this position is cast to PhotoBackupCountModel, and its time text drives all
        // three bubble views.
        if (this.fragment.adapter.getItem(position) != null && position < this.fragment.adapter.getCount()) {
            final String time = ((PhotoBackupCountModel) this.fragment.adapter.getItem(position)).getTime();
            // All-digit times are split into year, month and day, each with a localized suffix.
            // Any other time goes into the month view as it is, and the year and day views are
            // blanked.
            if (this.fragment.isAllDigits(time)) {
                try {
                    // SimpleDateFormat is lenient by default, so out-of-range digits roll over
                    // into a later date. An empty string passes isAllDigits but fails here; the
                    // exception is only printed, and the views keep their previous text.
                    final Date parse = new SimpleDateFormat("yyyyMMdd").parse(time);
                    final Calendar instance = Calendar.getInstance();
                    instance.setTime(parse);
                    // MONTH is zero-based, hence +1.
                    final String yearText = "" + instance.get(Calendar.YEAR);
                    final String monthText = "" + (instance.get(Calendar.MONTH) + 1);
                    final String dayText = "" + instance.get(Calendar.DAY_OF_MONTH);
                    yearView.setText(yearText + DiskApplication.getInstance().getString(R.string.year));
                    dayView.setText(dayText + DiskApplication.getInstance().getString(R.string.day));
                    monthView.setText(monthText + DiskApplication.getInstance().getString(R.string.month));
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
            } else {
                monthView.setText(time);
                yearView.setText("");
                dayView.setText("");
            }
        }
    }

    @Override
    public void onBegin() {
        // Any refresh in progress is reset and completed, then pull-to-refresh is disabled so the
        // drag cannot start one.
        if (this.fragment.mPullToRefreshLayout != null) {
            this.fragment.mPullToRefreshLayout.resetState();
        }
        this.fragment.mPullToRefreshLayout.refreshComplete();
        this.fragment.mPullToRefreshLayout.setEnabled(false);
    }

    @Override
    public void onEnd() {
        // Runs the same post-scroll step as a settled scroll, then re-enables pull-to-refresh.
        this.fragment.updateScrollState();
        if (this.fragment.mPullToRefreshLayout != null) {
            this.fragment.mPullToRefreshLayout.setEnabled(true);
        }
    }
}
