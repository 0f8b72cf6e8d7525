/*
 * Shows a month calendar as a ViewPager of seven-column day grids; each page index counts months
 * away from a centre page (maxPages), measured from selectedDay's month. Three DiaryMonthAdapter
 * instances are reused, chosen by page % 3. createPageView fills one of them from DiaryDayCache,
 * or on a miss builds the month with DiaryMonthDaysLoader. That loader calls back into
 * getCalendarForPage and needsSixRows and reads currentDay, today and selectedDay from this
 * picker. Page scroll and selection events are turned into a day of the target month and reported
 * to the DiaryViewListener, and long clicks shift selectedPage by the clicked day's state.
 */
package com.main.life.diary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.main.life.diary.adapter.DiaryItemListener;
import com.main.life.diary.adapter.DiaryMonthAdapter;
import com.main.life.diary.model.DayModel;
import com.main.life.diary.util.CalendarMonthLoader;
import com.main.life.diary.util.DiaryDayCache;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DiaryCalendarPicker extends FrameLayout implements DiaryItemListener, OnPageChangeListener {
    private final CalendarPagerAdapter pagerAdapter = new CalendarPagerAdapter(this);
    /**
     * Centre page index: offset = page - maxPages is the month distance from selectedDay's month,
     * so pages below it go into the past.
     */
    private final int maxPages = 12000;
    /**
     * Shared Calendar that every getCalendarForPage call mutates and returns; callers receive this
     * same instance.
     */
    private final Calendar calendar = CalendarTimeUtils.today();
    /**
     * Page p uses monthAdapters[p % 3], so the pages p-1, p and p+1 each get a different adapter.
     */
    final int monthCount = 3;
    CalendarDay selectedDay;
    List<DiaryMonthAdapter> monthAdapters = Collections.synchronizedList(new ArrayList<>());
    DiaryViewListener viewCallBack;
    Context context;
    CalendarDay today = CalendarDay.today();
    CalendarDay currentDay;
    /**
     * Day count from a month's first day to its grid's first cell; set by getCalendarForPage and
     * read by needsSixRows.
     */
    int firstDayOffset = 0;
    /**
     * Stays true until the first onPageScrolled; while it is true, onPageSelected does not report
     * a deselection.
     */
    boolean initialState = true;
    /**
     * Page that scrollToSelected returns to; setChange(true) copies selectedPage into it and
     * resetToCenter sets it to the centre.
     */
    private int currentPage = maxPages;
    private int selectedPage = currentPage;
    private int firstDayOfWeek = Calendar.SUNDAY;
    private ViewPager viewPager;

    public DiaryCalendarPicker(Context context) {
        this(context, null);
    }

    public DiaryCalendarPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryCalendarPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initPager, because createMonthAdapter reads the context field.
        setContext(context);
        initPager(context, attrs);
    }

    private DiaryMonthAdapter createMonthAdapter() {
        return new DiaryMonthAdapter(context, selectedDay)
                .setClickListener(this)
                .setCircleStyle(ContextCompat.getColor(context, R.color.colorPrimary), 1.3f)
                .setMarkEnabled(true);
    }

    public void setViewCallBack(DiaryViewListener viewCallBack) {
        this.viewCallBack = viewCallBack;
    }

    private void initPager(Context context, AttributeSet attrs) {
        viewPager = new ViewPager(context);
        // Adapters are created before the pager adapter is attached, so createPageView finds one
        // for any position.
        createAdapters();

        DurationScroller durationScroller = new DurationScroller(context);
        durationScroller.setDuration(1500);

        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(pagerAdapter.getStartPosition());

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewPager.setLayoutParams(params);
        addView(viewPager, params);
    }

    private void createAdapters() {
        for (int i = 0; i < monthCount; i++) {
            monthAdapters.add(createMonthAdapter());
        }
    }

    public void subscribeSelectedDays(Observable<CalendarDay> dayObservable) {
        // Uses the adapter of the current page and clears every circle first. Each emitted day
        // then circles the matching models on the main thread, and completion refreshes that
        // adapter once.
        final int adapterIndex = viewPager.getCurrentItem() % monthCount;
        if (monthAdapters.get(adapterIndex) != null) {
            final List<DayModel> days = monthAdapters.get(adapterIndex).getItems();
            Observable.from(days).forEach(DiaryCalendarPicker::markUnselected);
            dayObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(day -> markDay(days, day),
                            DiaryCalendarPicker::logError,
                            () -> notifyAdapter(adapterIndex));
        }
    }

    private static void markUnselected(DayModel model) {
        model.setHasCircle(false);
    }

    private static void markDay(List<DayModel> model, CalendarDay day) {
        Observable.from(model).forEach(dayModel -> markIfSelected(day, dayModel));
    }

    private static void markIfSelected(CalendarDay day, DayModel dayModel) {
        // Compares month and day only, not the year.
        if (dayModel.getMonth() == day.getMonth() && dayModel.getDay() == day.getDay()) {
            dayModel.setHasCircle(true);
        }
    }

    private static void logError(Throwable throwable) {
        DiaryUtils.reserved("1", throwable.getMessage());
    }

    private void notifyAdapter(int adapterIndex) {
        monthAdapters.get(adapterIndex).notifyDataSetChanged();
    }

    private void setContext(Context context) {
        this.context = context;
        firstDayOffset = 0;
    }

    public void scrollToSelected() {
        viewPager.setCurrentItem(currentPage);
    }

    public void resetToCenter() {
        currentPage = maxPages;
        viewPager.setCurrentItem(maxPages);
    }

    boolean changed;

    public void setChange(boolean change) {
        changed = change;
        if (change) {
            currentPage = selectedPage;
        }
    }

    public void setSelectDay(CalendarDay selectDay) {
        this.selectedDay = selectDay;
    }

    public void scrollByMonth(boolean forward) {
        int direction = forward ? 1 : -1;
        viewPager.setCurrentItem(viewPager.getCurrentItem() + direction);
    }

    /**
     * Keeps selectedDay's day of month, clamped to the target month's length. For example, a
     * selected January 31 with offset +1 gives the last day of February.
     */
    private CalendarDay getDayAtPage(int page) {
        int day = selectedDay.getDay();
        CalendarDay firstOfMonth = getDayOfMonth(page - maxPages, 1);
        Calendar cal = Calendar.getInstance();
        cal.set(firstOfMonth.getYear(), firstOfMonth.getMonth(), 1);
        int lastDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        return getDayOfMonth(page - maxPages, Math.min(day, lastDayOfMonth));
    }

    /**
     * Adds the offset to selectedDay's 0-based month and carries into the year, e.g. month 10 + 3
     * = 13 becomes month 1 of the next year. selectedDay falls back to today so page math works
     * before any selection.
     */
    private CalendarDay getDayOfMonth(int offset, int day) {
        if (selectedDay == null) {
            selectedDay = CalendarDay.today();
        }

        int year = selectedDay.getYear();
        int month = selectedDay.getMonth() + offset;
        while (month > 11) {
            month -= 12;
            year++;
        }
        while (month < 0) {
            month += 12;
            year--;
        }
        return CalendarDay.from(year, month, day);
    }

    /**
     * Nothing loads without a selected day. The loader runs on the subscribing thread, and its
     * list is applied on the main thread; errors are only printed.
     */
    private void loadMonthData(final int monthOffset, final DiaryMonthAdapter adapter) {
        if (selectedDay == null) {
            return;
        }
        DiaryMonthDaysLoader monthLoader = new DiaryMonthDaysLoader(this);
        Observable.just(monthOffset).concatMap(monthLoader)
                .subscribeOn(Schedulers.immediate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> applyMonthData(adapter, list), (Action1<Throwable>) Throwable::printStackTrace);
    }

    /**
     * The listener is told to refresh before the adapter's items are replaced.
     */
    private void applyMonthData(DiaryMonthAdapter adapter, List<DayModel> days) {
        if (viewCallBack != null) {
            viewCallBack.onRefresh();
        }
        adapter.setItems(days);
    }

    /**
     * Reads currentDay and firstDayOffset, so getCalendarForPage must run first. Day 0 of the next
     * month gives the last day of currentDay's month; for example, 30 days and an offset of 2 give
     * 2 + 30 + 1 = 33, which is not above 35, so the method returns true.
     */
    final boolean needsSixRows() {
        Calendar cal = Calendar.getInstance();
        cal.set(selectedDay.getYear(), currentDay.getMonth() + 1, 0);
        int lastDayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

        if (Math.abs(firstDayOffset) == 6) {
            return true;
        }

        return Math.abs(firstDayOffset) + lastDayOfMonth + 1 > 35 ? false : true;

    }

    /**
     * Takes a month offset, not a page. It sets currentDay to that month, then moves the shared
     * calendar back to the grid's first cell: for example, with firstDayOfWeek 1 and dow 4, the
     * offset is -3 and the calendar steps back three days.
     */
    Calendar getCalendarForPage(int page) {

        this.currentDay = getDayOfMonth(page, 0);
        currentDay.copyTo(calendar);
        calendar.setFirstDayOfWeek(firstDayOfWeek);

        final int dow = CalendarTimeUtils.getDayOfWeek(calendar);
        firstDayOffset = firstDayOfWeek - dow;
        if (dow >= 7) {
            firstDayOffset += 7;
        }
        calendar.add(Calendar.DATE, firstDayOffset);
        return calendar;
    }

    /**
     * A cache hit fills the adapter at once, while a miss loads the month asynchronously into the
     * same adapter, which is also shared with pages three positions away.
     */
    final RecyclerView createPageView(int position) {
        final int offset = position - maxPages;

        final int index = position % monthCount;
        RecyclerView dayView = new RecyclerView(context);
        dayView.setLayoutManager(new GridLayoutManager(context, 7));
        CalendarDay currentDay = getDayOfMonth(offset, 0);

        ArrayList<DayModel> list = DiaryDayCache.getInstance().getDays(currentDay.getKey());
        if (list != null) {
            monthAdapters.get(index).setItems(list);
        } else {
            loadMonthData(offset, monthAdapters.get(index));
        }
        dayView.setAdapter(monthAdapters.get(index));

        return dayView;
    }

    @Override
    public void onDiaryLongClick(DayModel model) {
        // The loader gives cells of the previous month state -1 and of the next month state 1, so
        // a long click on such a cell moves selectedPage one month that way. setChange(true) then
        // makes scrollToSelected target that page.
        selectedPage = selectedPage + model.getState();
        setChange(true);
        if (viewCallBack != null) {
            viewCallBack.onDiaryLoaded(model);
        }
    }

    private boolean scrollStarted;

    int scrollOffset;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        initialState = false;
        // Rounds to the nearer page once past halfway, e.g. position 12000 with offset 0.7 reports
        // page 12001.
        if (positionOffset > 0.5) {
            position++;
        }
        scrollOffset = positionOffsetPixels;
        if (viewCallBack != null) {
            viewCallBack.onDaySelected(getDayAtPage(position));
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectedPage = position;
        // Called before the early return, so months are prepared even during the initial state or
        // without a listener.
        CalendarMonthLoader.getInstance().prepareMonths(getDayOfMonth(position - maxPages, 0));
        if (initialState || viewCallBack == null) {
            return;
        }
        viewCallBack.onDayDeselected(getDayAtPage(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollStarted = true;
    }

    int lastHeight = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        MeasureSpec.makeMeasureSpec(lastHeight, mode);
        // Records the height size of the latest measure pass before the normal FrameLayout
        // measuring.
        lastHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
