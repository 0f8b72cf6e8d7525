/*
 * Shows the events of one selected day in a list, with a title-only row for birthdays and a row
 * with a time range and status dot for other events. formatTimeRange builds the time text relative
 * to the selected day: birthdays and holidays get fixed strings, events that start and end on that
 * day get hours only, and events crossing days get dates, with the year dropped when both ends
 * share the selected day's year.
 */
package com.melverel.calendar.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.UserSession;
import com.main.life.calendar.library.CalendarDay;
import com.melverel.calendar.model.CalendarEventItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日历一天的列表适配器
 */

public class CalendarOneDayListAdapter extends BaseListAdapter<CalendarEventItem> {

    /**
     * Static, so every adapter instance shares these formatters; both use the default locale and
     * time zone.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Reused for each millisecond-to-Date conversion in formatTimeRange.
     */
    private Calendar calendar;
    private CalendarDay selectedDay;
    final private String currentUserId;

    public CalendarOneDayListAdapter(Context context, CalendarDay day) {
        super(context);
        selectedDay = day;
        calendar = Calendar.getInstance();
        currentUserId = UserSession.getUserId();
    }

    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        CalendarEventItem item = getItem(position);
        // Birthday items get type 1, which selects the birthday layout and holder.
        return item.isBirthday() ? 1 : 0;
    }

    /**
     * Maps 1 to the birthday layout and any other value to the default layout.
     */
    @Override
    public int getItemLayoutId(int viewType) {
        int resId = 0;
        switch (viewType) {
            default:
                resId = R.layout.layout_of_calendar_one_day_list_item;
                break;
            case 1:
                resId = R.layout.layout_of_calendar_one_day_list_item_b;
                break;
        }
        return resId;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        switch (viewType) {
            case 1:
                return new BirthDayViewHolder(view);
            default:
                return new ViewHolder(view);
        }
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.icon)
        ImageView iconMark;

        @BindView(R.id.title)
        TextView titleTv;

        @BindView(R.id.time)
        TextView timeTv;

        @BindView(R.id.line_top)
        View lineTop;

        @BindView(R.id.line_bottom)
        View lineBottom;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position) {
            final CalendarEventItem item = getItem(position);
            titleTv.setText(item.getTitle());
            timeTv.setText(formatTimeRange(selectedDay, item));
            iconMark.setImageResource(item.isExpired() ? R.drawable.calendar_dot_shape_gray : R.drawable.calendar_dot_shape_yellow);

            getCount();
            // Both dividers are set visible on every bind, whatever the row's position.
            lineTop.setVisibility(View.VISIBLE);
            lineBottom.setVisibility(View.VISIBLE);
        }
    }

    class BirthDayViewHolder extends BaseViewHolder {

        @BindView(R.id.title)
        TextView titleTv;

        @BindView(R.id.line_bottom)
        View lineBottom;

        public BirthDayViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position) {
            final CalendarEventItem item = getItem(position);
            titleTv.setText(item.getTitle());
            // INVISIBLE keeps the line's space; the line shows only when the list has more than
            // one item.
            lineBottom.setVisibility(getCount() > 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * today is compared with the item's start and end days by equals; the result is a fixed string
     * for birthdays and holidays, or a start～end pair otherwise.
     */
    private String formatTimeRange(CalendarDay today, CalendarEventItem item) {
        String timeText = "";
        if (item.isBirthday()) {
            timeText = context.getString(R.string.calendar_one_day_all);
        } else if (item.isHoliday()) {
            timeText = context.getString(R.string.calendar_one_day_holiday_hint);
        } else {
            boolean isStart = false;
            boolean isEnd = false;

            if (today.equals(item.getStartDay())) {
                isStart = true;
            }

            if (today.equals(item.getEndDay())) {
                isEnd = true;
            }

            if (isStart && isEnd) {
                // 当天内的事件
                calendar.setTimeInMillis(item.getStartTime());
                String start = timeFormat.format(calendar.getTime());
                calendar.setTimeInMillis(item.getEndTime());
                String end = timeFormat.format(calendar.getTime());
                // Start 00:00 and end 23:59 count as the whole day; e.g. 09:00 and 10:30 give
                // "09:00～10:30".
                if ("00:00".equals(start) && "23:59".equals(end)) {
                    timeText = context.getString(R.string.calendar_one_day_all);
                } else {
                    timeText = start + "～" + end;
                }

            } else {
                // 跨天事件
                calendar.setTimeInMillis(item.getStartTime());
                String start = dateTimeFormat.format(calendar.getTime());
                calendar.setTimeInMillis(item.getEndTime());
                String end = dateTimeFormat.format(calendar.getTime());

                // Year of the selected day as text, used as a prefix of the yyyy-MM-dd strings.
                String todayDateStr = today.getYear() + "";

                // When both ends fall in the selected day's year, removing "yyyy-" turns
                // "yyyy-MM-dd HH:mm" into "MM-dd HH:mm".
                if (start.startsWith(todayDateStr) && end.startsWith(todayDateStr)) {
                    start = start.replace(todayDateStr + "-", "");
                    end = end.replace(todayDateStr + "-", "");
                }

                if (start.endsWith("00:00") && end.endsWith("23:59")) {
                    // Dropping the last 6 characters removes the space and HH:mm, so an event
                    // running from 00:00 to 23:59 shows dates only, e.g. "MM-dd".
                    start = start.substring(0, start.length() - 6);
                    end = end.substring(0, end.length() - 6);
                }

                timeText = start + "～" + end;
            }
        }

        return timeText;
    }
}
