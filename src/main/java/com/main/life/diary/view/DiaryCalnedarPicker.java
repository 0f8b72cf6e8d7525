/*
 * Shows months in a ViewPager of 24000 pages, where a page's distance from 12000 is its month
 * offset from selectDay. Pages reuse three DiaryMonthAdapters chosen by position modulo 3. Each
 * adapter is filled from DiaryCacheManager or built as a 7-column grid of day cells. Page scrolls,
 * page selections and day clicks are reported through PickerCallback, and selections also go to
 * SelectedDateManager. offsetBase and currentCenter track which page returnToCenter goes back to.
 */
package com.main.life.diary.view;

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

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.CalendarHelper;
import com.main.life.diary.adapter.DiaryMonthAdapter;
import com.main.life.diary.helper.DiaryCacheManager;
import com.main.life.diary.helper.DiaryLogger;
import com.main.life.diary.helper.SelectedDateManager;
import com.main.life.diary.model.DiaryDayItem;
import com.oblefen.androidclient.R;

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

public class DiaryCalnedarPicker extends FrameLayout implements ViewPager.OnPageChangeListener, DiaryMonthAdapter.OnDayItemClickListener {
    /**
     * Three adapters are enough because three consecutive positions modulo 3 are always distinct,
     * so neighbouring pages never share an adapter.
     */
    final int pageCount = 3;
    /**
     * With 12000 pages on each side, paging reaches 1000 years before or after the selected month.
     */
    private final int centerPage = 12000;
    private final MonthPagerAdapter pagerAdapter = new MonthPagerAdapter();
    CalendarDay selectDay;
    Context context;
    CalendarDay pageDay;
    private ViewPager viewPager;
    /**
     * Page that returnToCenter goes to; setChange(true) moves it to offsetBase.
     */
    private int currentCenter = centerPage;
    /**
     * The last selected page, shifted by the month offset of a clicked day from a neighbouring
     * month.
     */
    private int offsetBase = currentCenter;
    private final Calendar calendar = CalendarHelper.getInstance();
    private int firstDayOfWeek = 1;

    CalendarDay today = CalendarDay.today();

    PickerCallback callback;
    boolean change;
    /**
     * Stays true until the first onPageScrolled, so page selections before any scroll are not sent
     * to onPageSelected2.
     */
    boolean initial = true;

    List<DiaryMonthAdapter> monthAdapters = Collections.synchronizedList(new ArrayList<DiaryMonthAdapter>());
    /**
     * Set by prepareCalendar and read by isFiveRowMonth, so the two must run in that order for the
     * same page.
     */
    int weekOffset = 0;
    boolean scrollStarted = false;
    int scrollOffset = 0;
    int measuredHeight = 0;

    public DiaryCalnedarPicker(Context context) {
        this(context, null);
    }

    public DiaryCalnedarPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryCalnedarPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must come before init, which builds the ViewPager and adapters from this.context.
        setContext(context);
        init(context, attrs);
    }

    private DiaryMonthAdapter createMonthAdapter() {
        return new DiaryMonthAdapter(context, selectDay)
                .setOnDayItemClickListener(this)
                .setHighlight(ContextCompat.getColor(context, R.color.colorPrimary), 1.3f)
                .setHighlightEnabled(true);
    }

    public void setViewCallBack(PickerCallback callback) {
        this.callback = callback;
    }

    private void init(Context context, AttributeSet attrs) {
        viewPager = new ViewPager(this.context);
        initAdapters();
        new PagerScroller(context).setScrollDuration(1500);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        // The pager starts at offset 0, the month of selectDay.
        viewPager.setCurrentItem(pagerAdapter.getCenterPosition());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewPager.setLayoutParams(params);
        addView(viewPager, params);
    }

    private void initAdapters() {
        for (int i = 0; i < pageCount; i++) {
            monthAdapters.add(createMonthAdapter());
        }
    }

    public void markDays(final Observable<CalendarDay> source) {
        // Only the adapter of the current page is marked, found the same way createPageView picks
        // it.
        final int index = viewPager.getCurrentItem() % pageCount;
        if (monthAdapters.get(index) != null) {
            final List<DiaryDayItem> list = monthAdapters.get(index).getData();
            // Clears every mark synchronously before the source emits, so days absent from the
            // source end up unmarked.
            Observable.from(list).forEach(new Action1<DiaryDayItem>() {
                @Override
                public void call(DiaryDayItem diaryDayItem) {
                    diaryDayItem.setMarked(false);
                }
            });
            // A day is marked when its month and day match an emitted date; the year is not
            // compared.
            source.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CalendarDay>() {
                                          @Override
                                          public void call(final CalendarDay calendarDay) {
                                              Observable.from(list).forEach(new Action1<DiaryDayItem>() {
                                                  @Override
                                                  public void call(DiaryDayItem dayItem) {
                                                      if (dayItem.getMonth() == calendarDay.getMonth() && dayItem.getDay() == calendarDay.getDay()) {
                                                          dayItem.setMarked(true);
                                                      }
                                                  }
                                              });
                                          }
                                      }, new

                            Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    DiaryLogger.log("1", throwable.getMessage());
                                }
                            },

                            new Action0() {
                                @Override
                                public void call() {
                                    // The redraw runs only on completion, so a source that fails
                                    // is logged and leaves the grid not redrawn.
                                    monthAdapters.get(index).notifyDataSetChanged();
                                }
                            }

                    );
        }
    }

    private void setContext(Context context) {
        this.context = context;
        weekOffset = 0;
    }

    public void returnToCenter() {
        viewPager.setCurrentItem(currentCenter);
    }

    /**
     * Unlike returnToCenter, this drops any shift from day clicks and goes back to selectDay's own
     * month.
     */
    public void resetToCenter() {
        currentCenter = centerPage;
        viewPager.setCurrentItem(centerPage);
    }

    public void setChange(boolean change) {
        this.change = change;
        if (change) {
            currentCenter = offsetBase;
        }
    }

    public void setSelectDay(CalendarDay selectDay) {
        this.selectDay = selectDay;
    }

    public void moveByDirection(boolean forward) {
        int off = forward ? 1 : -1;
        viewPager.setCurrentItem(viewPager.getCurrentItem() + off);
    }

    private CalendarDay dayAtPage(int index) {
        // Keeps the selected day-of-month while moving by page distance from the center page,
        // capped at the last day of that page's month.
        int day = selectDay.getDay();
        CalendarDay firstOfMonth = computeDay(index - centerPage, 1);
        Calendar cal = Calendar.getInstance();
        cal.set(firstOfMonth.getYear(), firstOfMonth.getMonth(), 1);
        // For example, with selectDay on January 31 of a non-leap year, the next page gives
        // February 28.
        return computeDay(index - centerPage, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Shifts the 0-based month of selectDay by delta and wraps it into 0..11, carrying into the
     * year. For example, month 10 with delta 3 gives month 1 of the next year, and month 2 with
     * delta -14 gives month 0 of the previous year. A null selectDay is replaced by today first.
     */
    private CalendarDay computeDay(int delta, int day) {
        if (selectDay == null) {
            selectDay = CalendarDay.today();
        }
        int year = selectDay.getYear();
        int month = selectDay.getMonth() + delta;
        while (month > 11) {
            month -= 12;
            year += 1;
        }
        while (month < 0) {
            month += 12;
            year -= 1;
        }
        return CalendarDay.from(year, month, day);
    }

    private void loadMonthData(final int index, final DiaryMonthAdapter adapter) {
        if (selectDay == null) {
            return;
        }

        // Builds 7 header cells of type 1 and then 35 or 42 day cells of type 2, stepping the
        // calendar one day per cell.
        Func1<Integer, Observable<List<DiaryDayItem>>> mapper = new Func1<Integer, Observable<List<DiaryDayItem>>>() {
            @Override
            public Observable<List<DiaryDayItem>> call(Integer index) {
                List<DiaryDayItem> days = new ArrayList<>();
                Calendar calendar = prepareCalendar(index);
                // Must run after prepareCalendar, which sets the weekOffset and pageDay it reads.
                boolean isFiveRowMonth = isFiveRowMonth();
                // weekday header cells
                for (int i = 0; i < 7; ++i) {
                    days.add(new DiaryDayItem(1));
                }
                int count = isFiveRowMonth ? 35 : 42;
                for (int i = 0; i < count; i++) {
                    DiaryDayItem day = new DiaryDayItem();
                    CalendarDay clone = CalendarDay.from(calendar);
                    // Cells outside the page's month get -1 when they fall before it and 1 after,
                    // which onDayItemClick adds to offsetBase.
                    if (clone.getMonth() != pageDay.getMonth()) {
                        day.setOtherMonth(true);
                        if (clone.getYear() < pageDay.getYear()
                                || (clone.getYear() == pageDay.getYear() && clone.getMonth() < pageDay.getMonth())) {
                            day.setMonthOffset(-1);
                        } else {
                            day.setMonthOffset(1);
                        }
                    } else {
                        // Only cells inside the page's month can be flagged as today.
                        if (clone.getYear() == today.getYear() && clone.getMonth() == today.getMonth() && clone.getDay() == today.getDay()) {
                            day.setToday(true);
                        }
                    }
                    day.setType(2);
                    day.setCalendarDay(clone);
                    day.setSelectMonth(selectDay.getMonth());

                    days.add(day);
                    calendar.add(Calendar.DATE, 1);
                }
                return Observable.just(days);
            }
        };

        Observable.just(index).flatMap(mapper)
                .subscribeOn(Schedulers.immediate()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<DiaryDayItem>>() {
                    @Override
                    public void call(List<DiaryDayItem> diaryDayItems) {
                        // onDataLoaded fires before the adapter receives the data, and only on
                        // this path, not when the cache supplies the month.
                        if (callback != null) {
                            callback.onDataLoaded();
                        }
                        adapter.setData(diaryDayItems);
                    }
                }, ThrowableExtension::printStackTrace);
    }

    /**
     * Chooses 35 cells when the month's day count plus one plus the absolute weekOffset is at most
     * 35, or when that offset is exactly 6. For example, a 30-day month with offset -3 gives 31 +
     * 3 = 34 and five rows, while a 31-day month with offset -5 gives 32 + 5 = 37 and 42 cells.
     */
    private boolean isFiveRowMonth() {
        Calendar cacheCalendar = Calendar.getInstance();
        // Day 0 of the following month resolves to the last day of pageDay's month.
        cacheCalendar.set(selectDay.getYear(), pageDay.getMonth() + 1, 0);
        int monthLastDay = cacheCalendar.get(Calendar.DAY_OF_MONTH);
        monthLastDay += 1;
        if (Math.abs(weekOffset) == 6) {
            return true;
        }
        return !(monthLastDay + Math.abs(weekOffset) > 35);

    }

    /**
     * Stores the page's month in pageDay, then moves the shared calendar by weekOffset days so the
     * grid starts in its first column. The returned calendar is the shared field and is advanced
     * in place by the caller.
     */
    private Calendar prepareCalendar(int index) {
        this.pageDay = computeDay(index, 0);
        this.pageDay.copyTo(calendar);
        calendar.setFirstDayOfWeek(firstDayOfWeek);
        int currentDayOfWeek = CalendarHelper.getDayOfWeek(calendar);
        weekOffset = firstDayOfWeek - currentDayOfWeek;
        if (currentDayOfWeek >= 7) {
            weekOffset += 7;
        }
        calendar.add(Calendar.DATE, weekOffset);
        return calendar;
    }

    private RecyclerView createPageView(int index) {
        int offset = index - 12000;
        // Same modulo-3 choice as markDays uses for the current page.
        int insTag = index % 3;
        RecyclerView view = new RecyclerView(context);
        view.setLayoutManager(new GridLayoutManager(context, 7));
        CalendarDay calendarDay = computeDay(offset, 0);
        ArrayList<DiaryDayItem> items = DiaryCacheManager.getInstance().getMonthItems(calendarDay.toKey());
        // A cached month is shown at once; otherwise the adapter is filled by loadMonthData.
        if (items != null) {
            monthAdapters.get(insTag).setData(items);
        } else {
            loadMonthData(offset, monthAdapters.get(insTag));
        }
        view.setAdapter(monthAdapters.get(insTag));
        return view;
    }

    @Override
    public void onDayItemClick(DiaryDayItem day) {
        // For example, on page 12005 a click on a next-month cell sets offsetBase to 12006, and
        // setChange then makes returnToCenter go there.
        offsetBase += day.getMonthOffset();
        setChange(true);
        if (callback != null) {
            callback.onDayItemChanged(day);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        initial = false;
        // Reports the page that covers more of the screen; position 12000 with offset 0.7 reports
        // the day for page 12001.
        if (offset > 0.5) {
            position += 1;
        }
        scrollOffset = offsetPixels;
        if (callback != null) {
            callback.onScrolled(dayAtPage(position));
        }
    }

    @Override
    public void onPageSelected(int index) {
        // Clears any shift left by an earlier day click.
        offsetBase = index;
        SelectedDateManager.getInstance().setSelectedDay(computeDay(index - centerPage, 0));
        if (!initial && callback != null) {
            callback.onPageSelected2(dayAtPage(index));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollStarted = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureMode = MeasureSpec.getMode(heightMeasureSpec);
        MeasureSpec.makeMeasureSpec(measuredHeight, measureMode);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    class MonthPagerAdapter extends PagerAdapter {
        /**
         * Weak references let a page view be collected while its entry remains; destroyItem
         * removes the entry for its position.
         */
        HashMap<Integer, WeakReference<RecyclerView>> viewMap = new HashMap<>();

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewMap.get(position).get());
            viewMap.remove(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView view = createPageView(position);
            viewMap.put(position, new WeakReference<>(view));
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return 24000;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the RecyclerView itself as the page key, so identity
            // comparison is enough.
            return view == object;
        }

        public int getCenterPosition() {
            return 12000;
        }
    }

    public interface PickerCallback {
        void onDayItemChanged(DiaryDayItem day);

        void onScrolled(CalendarDay day);

        void onPageSelected2(CalendarDay day);

        void onDataLoaded();
    }
}
