/*
 * Supplies the rows of a one-day event list, choosing one of four view types per event along with
 * the matching layout and holder. getItemViewType picks the type from the event's flags, and
 * getLayoutResId and createViewHolder map that type to a layout and a holder. Each holder then
 * calls back into this adapter for its item, the context, the click listener, the shared row
 * background and the time text. The day being shown and a reusable Calendar are kept here so
 * buildTimeText can format an event's times relative to that day.
 */
package com.main.life.calendar.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.TintUtils;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.model.CalendarEvent2;
import com.main.life.lifetime.adapter.EmptyViewHolder;
import com.main.life.lifetime.utils.DiaryActionHandler;
import com.main.life.lifetime.utils.LifeTimeEvent;
import com.oblefen.androidclient.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarOneDayListAdapter extends MultiTypeListAdapter<CalendarEvent2> {

    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static final SimpleDateFormat TIME_FORMAT= new SimpleDateFormat("HH:mm");
    /**
     * Day the list shows; it is package-visible because the default row holder passes it to
     * buildTimeText.
     */
    CalendarDay calendarDay;
   /**
    * Working Calendar reused by buildTimeText; each call overwrites it before reading it.
    */
   private Calendar calendar;
    private String today;
    private List<CalendarEvent2> items;
    private final DiaryActionHandler eventDispatcher;

    public CalendarOneDayListAdapter(Context context, CalendarDay calendarDay,DiaryActionHandler eventDispatcher) {
        super(context);
        this.calendarDay = calendarDay;
        calendar = Calendar.getInstance();
        today = AccountManager2.getUserId();
        items = new ArrayList<>();
        this.eventDispatcher=eventDispatcher;
    }

    @Override
    public ViewHolderBase createViewHolder(View view, int itemViewType) {
        // Type 3 rows, those with color index 6, use the empty-row holder. Otherwise 2 maps to the
        // diary holder, 1 to the type-1 holder and anything else to the default holder, matching
        // getLayoutResId.
        if(itemViewType == 3){
            return new EmptyViewHolder(view);
        }
        return itemViewType == 2 ? new CalendarOneDayListAdapter$DiaryViewHolder(this, view) :
                itemViewType == 1 ? new CalendarOneDayListAdapter$BirthDayViewHolder(this, view) :new CalendarOneDayListAdapter$ViewHolder(this, view);
    }

    protected void setItemBackground(View view) {
        StateListDrawable stateDrawable = new StateListDrawable();
        // The pressed state uses the item background tinted gray. The empty state set is added
        // last because a StateListDrawable uses the first entry that matches, and an empty set
        // matches every state.
        Drawable checkDrawable = TintUtils.tintResMutable(context, R.drawable.module_life_item_bg, R.color.gray_e4e4e4);
        stateDrawable.addState(new int[] {android.R.attr.state_pressed }, checkDrawable);
        stateDrawable.addState(new int[] {}, ContextCompat.getDrawable(context, R.drawable.module_life_item_bg));
        view.setBackgroundDrawable(stateDrawable);
    }

    @Override
    public int getItemViewType(int position) {
        CalendarEvent2 calendarEvent = getItem(position);
       // Checks run in order: color index 6 gives 3, else a repeating event gives 2, else a
       // hide-date event gives 1, else 0. For example, a repeating event with color index 6 still
       // gets 3.
       return calendarEvent.getColorIndex()==6?3:calendarEvent.isRepeat() ? 2 : calendarEvent.isHideDate() ? 1 : 0;
    }

    void postEvent(CalendarEvent2 calendarEvent2){
        // Fills a LifeTimeEvent from the event's fields plus fixed values and passes it to the
        // dispatcher given at construction; the diary row's more button calls this.
        eventDispatcher.handleOption(new LifeTimeEvent(
                5,
                calendarEvent2.getShowTitle(),
                calendarEvent2.getOrganizer(),
                calendarEvent2.getMemo(),
                true,
                calendarEvent2.getDescription(),
                calendarEvent2.isVisible(),
                calendarEvent2.isPinned(),
                calendarEvent2.getUserName(),
                false,
                false,
                calendarEvent2.isLocked()
        ));
    }

    /**
     * Returns either a label or a two-line start/end text for the event as seen on the given day,
     * with the end line drawn in gray.
     */
    CharSequence buildTimeText(CalendarDay day, CalendarEvent2 event) {
        // Hide-date events show the all-day label and hide-time events the holiday hint, before
        // any times are read.
        if (event.isHideDate()) {
            return  context.getString(R.string.calendar_one_day_all);
        } else if (event.isHideTime()) {
            return context.getString(R.string.calendar_one_day_holiday_hint);
        }
        // Where the given day falls in the event decides the text: its first day, its last day,
        // both, or a day in between.
        boolean isStart = day.equals(event.getStartDay()), isEnd = day.equals(event.getEndDay());
        // Both times are formatted as HH:mm through the shared calendar; the end comes from the
        // event's timestamp millis.
        calendar.setTimeInMillis(event.getStartMillis());
        String startTime = TIME_FORMAT.format(calendar.getTime());
        calendar.setTimeInMillis(event.getTimestampMillis());
        String endTime = TIME_FORMAT.format(calendar.getTime());

        if (isStart) {
            if (isEnd) {
                // A single-day event from 00:00 to 23:59 collapses to the all-day label.
                // Otherwise, for 09:00 to 10:30, the text is "09:00\n10:30", and the gray span
                // covers indexes 6 to 11, which is the end time.
                if ("00:00".equals(startTime) && "23:59".equals(endTime)) {
                    startTime = context.getString(R.string.calendar_one_day_all);
                }else{
                    SpannableStringBuilder builder0 = new SpannableStringBuilder(startTime + "\n" + endTime);
                    builder0.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF8C9197)),
                            startTime.length() + 1, startTime.length() + 1 + endTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return builder0;
                }
            } else {
                // On the first of several days the event runs to the end of the day, shown as
                // 24:00, e.g. "22:00\n24:00"; a start at 00:00 covers the whole day and shows the
                // all-day label.
                if ("00:00".equals(startTime)) {
                    startTime = context.getString(R.string.calendar_one_day_all);
                }else{
                    SpannableStringBuilder builder1 = new SpannableStringBuilder(startTime + "\n24:00");
                    builder1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF8C9197)),
                            startTime.length() + 1, startTime.length() + 1 + "24:00".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return builder1;
                }
            }
        } else {
            if (isEnd) {
                // On the last of several days the text runs from 00:00, e.g. "00:00\n10:30"; an
                // end at 23:59 covers the whole day and shows the all-day label.
                if ("23:59".equals(endTime)) {
                    startTime = context.getString(R.string.calendar_one_day_all);
                }else{
                    SpannableStringBuilder builder2 = new SpannableStringBuilder("00:00\n" + endTime);
                    builder2.setSpan(new  ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF8C9197)),
                            "00:00".length() + 1, "00:00".length() + 1 + endTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return builder2;
                }
            } else {
                // A day strictly inside a multi-day event is fully covered, so it shows the
                // all-day label.
                startTime = context.getString(R.string.calendar_one_day_all);
            }
        }
        // Only the all-day cases reach this point, each having replaced startTime with the label.
        return startTime;
    }

    /**
     * Shared with the holders, which call it on row taps only when it is non-null.
     */
    CalendarSearchResultClickListener listener;

    public void setOnItemClickListener(CalendarSearchResultClickListener listener) {
        this.listener = listener;
    }

    /** Shows the day's events; the list is kept for {@link #isOnlyPlaceholder()}. */
    public void setItems(List<CalendarEvent2> list) {
        // Keeps the list reference so isOnlyPlaceholder checks exactly what was last shown.
        items = list;
        replaceItems(list);
    }

    public boolean isOnlyPlaceholder() {
        // True only when the placeholder row is the one item.
        return items.size() == 1 && items.get(0).getColorIndex() == 6;
    }

    @Override
    public int getLayoutResId(int viewType) {
        if(viewType == 3){
            return R.layout.list_empty_layout;
        }
        // Type 2 uses the diary layout, 1 life_calendar_list_item and 0
        // life_calendar_list_item_v2. These must match the holders chosen in createViewHolder,
        // whose bindings require their ids in each layout.
        return  viewType == 2 ? R.layout.life_diary_list_item_v2 :
                (viewType == 1 ? R.layout.life_calendar_list_item : R.layout.life_calendar_list_item_v2);
    }

    @Override
    public int getViewTypeCount() {
        // Covers the four types, 0 to 3, that getItemViewType can return.
        return 4;
    }
}
