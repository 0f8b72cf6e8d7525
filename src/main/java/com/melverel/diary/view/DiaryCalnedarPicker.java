/*
 * Shows a pageable month calendar: a ViewPager of 24000 pages centred on 12000, where each page is
 * a seven-column RecyclerView grid for the month that lies (position - 12000) months from
 * selectDay. Three DiaryMonthAdapters are reused by position modulo 3; a page's cells come from
 * DiaryCache when present, otherwise loadMonthData builds a header row plus 35 or 42 day cells.
 * Page events update offset and the shared DiaryDateStore and report days to a CalendarCallBack;
 * day clicks move offset by the clicked cell's month offset. prepareCalendar writes pivotDay,
 * calendar and dayOffset, which hasFiveWeeks and the cell loop then read, so it must run first.
 */
package com.melverel.diary.view;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oblefen.androidclient.R;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarTimeUtils;
import com.melverel.diary.adapter.DiaryMonthAdapter;
import com.melverel.diary.model.DiaryDayChange;
import com.melverel.diary.util.DiaryCache;
import com.melverel.diary.util.DiaryDateStore;
import com.main.life.diary.util.DiaryUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DiaryCalnedarPicker extends FrameLayout implements ViewPager.OnPageChangeListener, DiaryMonthAdapter.OnDayClickListener {

    Context context;
    private ViewPager viewPager;
    private final MonthPagerAdapter pagerAdapter = new MonthPagerAdapter();
    /**
     * Pages reuse adapters by position modulo 3, so any three consecutive pages, such as the
     * current one and its two neighbours, each get a different adapter.
     */
    final int cacheSize = 3;
    /**
     * Page showing selectDay's month; with 24000 pages about 12000 months can be reached in each
     * direction.
     */
    private final int basePosition = 12000;
    /**
     * currentBase is the page scrollToCurrent returns to; offset holds the last selected page
     * position and is moved by day clicks into neighbouring months.
     */
    private int currentBase = basePosition;
    private int offset = currentBase;
    /**
     * Shared Calendar that prepareCalendar resets and loadMonthData then advances one day per
     * cell.
     */
    private final Calendar calendar = CalendarTimeUtils.getInstance();

    private int firstDayOfWeek = Calendar.SUNDAY;
    /**
     * Month being built; prepareCalendar sets it and the cell loop and hasFiveWeeks compare
     * against it.
     */
    CalendarDay pivotDay;
    CalendarDay selectDay;
    CalendarDay today = CalendarDay.today();

    CalendarCallBack viewCallBack;
    boolean pageSettled = true;

    List<DiaryMonthAdapter> monthAdapters = Collections.synchronizedList(new ArrayList<DiaryMonthAdapter>());
    /**
     * Days between pivotDay and the first grid cell, written by prepareCalendar and read by
     * hasFiveWeeks.
     */
    int dayOffset = 0;
    boolean hasScrolled = false;
    int positionOffsetPixels = 0;
    private int lastMeasuredHeight = 0;
    boolean change;

    public DiaryCalnedarPicker(Context context) {
        this(context, null);
    }

    public DiaryCalnedarPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryCalnedarPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be stored before initView, since the ViewPager and each month adapter
        // are built from this.context.
        setContext(context);
        initView(context, attrs);
    }


    private DiaryMonthAdapter createMonthAdapter() {
        return new DiaryMonthAdapter(context, selectDay)
                .setDayClickListener(this)
                .setCircleStyle(ContextCompat.getColor(context, R.color.colorPrimary), 1.3f)
                .setShowEvents(true);
    }

    public void setViewCallBack(CalendarCallBack callBack) {
        this.viewCallBack = callBack;
    }

    private void initView(Context context, AttributeSet attrs) {
        viewPager = new ViewPager(this.context);
        initAdapters();
        new PagerScroller(context).setDuration(1500);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        // Starting at basePosition leaves room to page both backwards and forwards.
        viewPager.setCurrentItem(pagerAdapter.getStartPosition());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewPager.setLayoutParams(layoutParams);
        addView(viewPager, layoutParams);
    }

    private void initAdapters() {
        for (int i = 0, len = cacheSize; i < len; i++) {
            monthAdapters.add(createMonthAdapter());
        }
    }

    /**
     * Works on the current page's adapter (position modulo 3): clears every cell's selection at
     * once, then for each day emitted on the main thread marks cells with the same month and day,
     * and redraws the adapter only when the observable completes. On error the failure is just
     * logged and no redraw follows.
     */
    public void markSelectedDay(Observable<CalendarDay> dayObservable) {
        final int index = viewPager.getCurrentItem() % cacheSize;
        final List<DiaryDayChange> data;
        if (monthAdapters.get(index) != null) {
            data = monthAdapters.get(index).getData();
            Observable.from(data).forEach(new Action1<DiaryDayChange>() {
                @Override
                public void call(DiaryDayChange diaryDayChange) {
                    diaryDayChange.setSelected(false);
                }
            });
            dayObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CalendarDay>() {
                @Override
                public void call(final CalendarDay day) {
                    Observable.from(data).forEach(new Action1<DiaryDayChange>() {
                        @Override
                        public void call(DiaryDayChange diaryDayChange) {
                            if ((diaryDayChange.getMonth()) == day.getMonth() && diaryDayChange.getDay() == day.getDay()) {
                                diaryDayChange.setSelected(true);
                            }
                        }
                    });
                }
            }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            DiaryUtils.log("1", throwable.getMessage());
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            monthAdapters.get(index).notifyDataSetChanged();
                        }
                    }
            );
        }
    }

    private void setContext(Context context) {
        this.context = context;
        this.dayOffset = 0;

    }


    public void scrollToCurrent() {
        viewPager.setCurrentItem(currentBase);
    }

    public void resetToBasePage() {
        currentBase = basePosition;
        viewPager.setCurrentItem(basePosition);
    }

    public void setChange(boolean change) {
        this.change = change;
        if (change) {
            currentBase = offset;
        }
    }

    public void setSelectDay(CalendarDay selectDay) {
        this.selectDay = selectDay;
    }

    public void scrollMonth(boolean forward) {
        int offset = forward ? 1 : -1;
        viewPager.setCurrentItem(offset + viewPager.getCurrentItem());
    }

    private CalendarDay getDayAt(int position) {
        // Uses the selected day-of-month, which needs selectDay to be non-null before calcDay
        // would default it. It is capped at the last day of that page's month.
        int date = selectDay.getDay();
        // Months are 0-based here, as calcDay keeps them in 0..11 and they go straight into
        // Calendar.set; a selected day of 31 on a page for a 30-day month yields day 30.
        CalendarDay firstOfMonth = calcDay(position - basePosition, 1);
        Calendar cal = Calendar.getInstance();
        cal.set(firstOfMonth.getYear(), firstOfMonth.getMonth(), 1);
        return calcDay(position - basePosition, Math.min(date, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Shifts selectDay's month by offset and carries into the year: month 4 with offset -7 gives
     * -3, which wraps to 9 of the previous year. A null selectDay is first replaced by today,
     * which then also anchors every later page.
     */
    private CalendarDay calcDay(int offset, int date) {
        if (selectDay == null) {
            selectDay = CalendarDay.today();
        }
        int year = selectDay.getYear();
        int month = selectDay.getMonth() + offset;

        while (month > 11) {
            month -= 12;
            year++;
        }
        while (month < 0) {
            month += 12;
            year--;
        }
        return CalendarDay.from(year, month, date);
    }


    /**
     * Builds nothing while selectDay is null. The grid is seven header cells followed by 35 or 42
     * day cells from the first grid day; cells outside pivotDay's month get a month offset of -1
     * or +1, and today is flagged only inside the month.
     */
    private void loadMonthData(final int offset, final DiaryMonthAdapter adapter) {
        if (selectDay != null) {
            final Func1<Integer, Observable<List<DiaryDayChange>>> f = new Func1<Integer, Observable<List<DiaryDayChange>>>() {
                @Override
                public Observable<List<DiaryDayChange>> call(Integer integer) {
                    final List<DiaryDayChange> data = new ArrayList<>();
                    Calendar calendar = prepareCalendar(integer);
                    // Has to follow prepareCalendar, which sets the pivotDay and dayOffset read
                    // here.
                    final boolean canCut = hasFiveWeeks();
                    for (int d = 0; d < 7; d++) {
                        data.add(new DiaryDayChange(1));
                    }
                    for (int i = 0, len = canCut ? 35 : 42; i < len; i++) {
                        DiaryDayChange diaryDayChange = new DiaryDayChange();
                        CalendarDay day = CalendarDay.from(calendar);
                        if (day.getMonth() != pivotDay.getMonth()) {
                            diaryDayChange.setOtherMonth(true);
                            // An earlier year, or the same year and an earlier month, means the
                            // previous month.
                            if (day.getYear() < pivotDay.getYear() | (day.getYear() == pivotDay.getYear() & day.getMonth() < pivotDay.getMonth())) {
                                diaryDayChange.setMonthOffset(-1);
                            } else {
                                diaryDayChange.setMonthOffset(1);
                            }
                        } else {
                            if (day.getYear() == today.getYear() && day.getMonth() == today.getMonth() && day.getDay() == today.getDay()) {
                                diaryDayChange.setToday(true);
                            }
                        }
                        diaryDayChange.setType(2);
                        diaryDayChange.setCalendarDay(day);
                        diaryDayChange.setSelectedMonth(selectDay.getMonth());
                        data.add(diaryDayChange);
                        calendar.add(Calendar.DATE, 1);
                    }
                    return Observable.just(data);
                }
            };
            // Schedulers.immediate builds the list on the calling thread; on the main thread
            // onDataLoaded fires before the adapter receives the cells.
            Observable.just(offset).flatMap(f).subscribeOn(Schedulers.immediate()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<DiaryDayChange>>() {
                @Override
                public void call(List<DiaryDayChange> diaryDayChanges) {
                    if (viewCallBack != null) {
                        viewCallBack.onDataLoaded();
                    }
                    adapter.setData(diaryDayChanges);
                }
            }, Throwable::printStackTrace);
        }
    }


    /**
     * Day 0 of the following month makes the lenient Calendar roll back to the last day of
     * pivotDay's month, giving its length. Five rows suffice when length plus leading days plus
     * one stays within 35, or when dayOffset is 6 either way: 30 days with dayOffset -3 give 34,
     * so 35 cells; 31 days with -4 give 36, so 42.
     */
    private boolean hasFiveWeeks() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(selectDay.getYear(), pivotDay.getMonth() + 1, 0);
        int thisMoDays = calendar.get(Calendar.DAY_OF_MONTH);
        boolean canCut = Math.abs(dayOffset) == 6 || (thisMoDays + Math.abs(dayOffset) + 1 <= 35);
        return canCut;
    }

    /**
     * dayOffset is the distance from pivotDay to the week start; with a Sunday start and a weekday
     * value of 4 it is -3, moving the shared calendar three days earlier.
     */
    private Calendar prepareCalendar(int pos) {
        pivotDay = calcDay(pos, 0);
        pivotDay.copyTo(calendar);
        calendar.setFirstDayOfWeek(firstDayOfWeek);
        int weekDay = CalendarTimeUtils.getDayOfWeek(calendar);
        dayOffset = firstDayOfWeek - weekDay;
        if (weekDay >= 7) {
            dayOffset += 7;
        }
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return calendar;
    }

    /**
     * Uses DiaryCache's list for the month key when there is one, otherwise builds it; the adapter
     * at position modulo 3 is shared with pages three positions apart.
     */
    private RecyclerView createPageView(int pos) {
        int offset = pos - basePosition;
        final int index = pos % cacheSize;
        RecyclerView gridView = new RecyclerView(context);
        gridView.setLayoutManager(new GridLayoutManager(context, 7));
        CalendarDay calendarDay = calcDay(offset, 0);
        ArrayList<DiaryDayChange> dataList = DiaryCache.getInstance().getDayChanges(calendarDay.getKey());
        if (dataList != null) {
            monthAdapters.get(index).setData(dataList);
        } else {
            loadMonthData(offset, monthAdapters.get(index));
        }
        gridView.setAdapter(monthAdapters.get(index));
        return gridView;
    }

    class MonthPagerAdapter extends PagerAdapter {
        /**
         * Weak references keyed by page position, letting destroyItem find the view it must
         * remove.
         */
        HashMap<Integer, WeakReference<RecyclerView>> pageViews = new HashMap<>();

        @Override
        public int getCount() {
            return 24000;
        }

        public int getStartPosition() {
            return basePosition;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position).get());
            pageViews.remove(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity matches a view to its
            // item.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView pageView = createPageView(position);
            pageViews.put(position, new WeakReference<>(pageView));
            container.addView(pageView);
            return pageView;
        }

    }

    @Override
    public void onDayClick(DiaryDayChange dayChange) {
        // A click on a neighbouring month's cell moves offset by one page, and setChange makes
        // that page the one scrollToCurrent returns to: offset 12005 and a next-month cell give
        // 12006.
        offset += dayChange.getMonthOffset();
        setChange(true);
        if (viewCallBack != null) {
            viewCallBack.onDayClick(dayChange);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        pageSettled = false;
        // Past halfway through a drag the next page is reported, so callbacks follow the page
        // nearer the centre.
        if (positionOffset > 0.5) {
            position += 1;
        }
        this.positionOffsetPixels = positionOffsetPixels;
        if (viewCallBack != null) {
            viewCallBack.onPageScrolling(getDayAt(position));
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.offset = position;
        // Stores the new page's month in the shared DiaryDateStore before notifying; onPageSettled
        // is sent only once onPageScrolled has cleared pageSettled.
        DiaryDateStore.getInstance().setSelectedDay(calcDay(position - basePosition, 0));
        if (!pageSettled) {
            if (viewCallBack != null) {
                viewCallBack.onPageSettled(getDayAt(position));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        hasScrolled = true;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        MeasureSpec.makeMeasureSpec(lastMeasuredHeight, mode);
        // Records the incoming height size; measuring itself is left unchanged to FrameLayout.
        lastMeasuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Receives day clicks after offset is updated, the nearer page's day while scrolling, the day
     * of a newly selected page, and a notice each time a freshly built month reaches its adapter.
     */
    public interface CalendarCallBack {

        void onDayClick(DiaryDayChange diaryDayChange);

        void onPageScrolling(CalendarDay calendarDay);

        void onPageSettled(CalendarDay calendarDay);

        void onDataLoaded();
    }
}
