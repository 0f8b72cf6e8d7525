/*
 * Builds a month calendar: a one-pixel divider above a ViewPager whose pages come from
 * MonthPagerAdapter, plus arrow buttons and a title view whose text DayTextAnimator drives. Most
 * setters forward colors, text styles, formatters, ranges and events to the adapter. The
 * currentDate field tracks the day of the page on show: onPageSelected updates it, and
 * setCurrentDate and applyRange move the pager to the adapter position for a day. After the first
 * layout, the pager's height fixes the per-week item height and the maximum event level.
 * SavedState carries the settings across restarts, and child views don't save their own state.
 */
package com.main.life.calendar.library.month;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.ColorIds;
import com.main.life.calendar.library.DimenRes2;
import com.main.life.calendar.library.DrawableRes2;
import com.main.life.calendar.library.IdRes2;
import com.main.life.calendar.library.StyleRes;
import com.main.life.calendar.library.StyleableRes;
import com.main.life.calendar.library.format.CalendarSource;
import com.main.life.calendar.library.format.DayTextFormatter;
import com.main.life.calendar.library.format.MonthLabelFormatter;
import com.main.life.calendar.library.format.TitleFormatter;
import com.main.life.calendar.library.format.WeekLabels;
import com.main.life.calendar.library.format.YearMonthFormatter;
import com.main.life.calendar.library.viewpager.CalendarViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Calendar widget
 */
public class MaterialCalendarView extends FrameLayout {

    /**
     * Shared by all instances; setTitleFormatter falls back to it when given null.
     */
    private final static TitleFormatter defaultTitleFormatter = new YearMonthFormatter();
    /**
     * Upper bound on event rows per week. setMaxLevel keeps it at least 1, and after the first
     * layout it becomes the number of items that fit in a week row plus 2.
     */
    private int maxLevel =  1;
    private int monthItemHeight;

    private final ArrayList<DayMatcher> decorators = new ArrayList<>();

    private LinearLayout container;

    private final TextView titleView;
    final DirectionButton leftArrowButton;
    final DirectionButton rightArrowButton;
    final ViewPager pager;
    final MonthPagerAdapter adapter;

    /**
     * Receives the selection callbacks that selectionListener forwards.
     */
    DateSelectionListener dateChangedListener;
    /**
     * Receives a callback on each page change, through onDateLongClicked.
     */
    DateLongClickListener monthChangedListener;

    /**
     * Adapter callbacks. onMonthChanged selects the day and moves the pager to it, then calls
     * onDateSelected. onDaySelected only forwards onDateDeselected and leaves the selection as it
     * is.
     */
    private final DaySelectionListener selectionListener = new DaySelectionListener() {
        @Override
        public void onMonthChanged(CalendarDay day) {
            setSelectedDate(day);
            if (dateChangedListener != null) {
                dateChangedListener.onDateSelected(MaterialCalendarView.this, day);
            }
        }

        @Override
        public void onDaySelected(CalendarDay day) {
            if (dateChangedListener != null) {
                dateChangedListener.onDateDeselected(MaterialCalendarView.this, day);
            }
        }
    };

    /**
     * Setting tile size for the calendar
     *
     * @param tileSize size in int, recommend setting value by resource
     */
    public void setTileSize(int tileSize) {
        LayoutParams params;
        // getTopbarVisible returns false, so the container is sized as seven tiles per side. For
        // example, tileSize 80 gives a 560 × 560 px square centered in this view.
        if (getTopbarVisible()) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }else {
            params = new LayoutParams(tileSize * 7, tileSize * 7);
        }
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);
    }

    /**
     * Setting tile size for the calendar
     *
     * @param tileSizeDp size in dp
     */
    public void setTileSizeDp(int tileSizeDp) {
        // Converts dp to pixels using the display density; for example, 40 dp at density 2.0 gives
        // 80 px.
        setTileSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tileSizeDp, getResources().getDisplayMetrics()));
    }

    /**
     * Moves one page in either direction with a smooth scroll. The title view also uses this
     * listener, but since it is neither arrow, its clicks match neither branch and change nothing.
     */
    private final View.OnClickListener arrowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == rightArrowButton) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            } else if (v == leftArrowButton) {
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            }
        }
    };

    /**
     * Day of the page on show. onPageSelected updates it when the pager settles, and applyRange
     * keeps it unchanged across a range change.
     */
    CalendarDay currentDate;

    final DayTextAnimator headerController;
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            // The header first receives the outgoing day, before currentDate is replaced.
            // updateButtons then passes it the new day through setDay.
            headerController.setCurrentDay(currentDate);
            currentDate = adapter.getDayAt(position);
            updateButtons();
            if (monthChangedListener != null) {
                monthChangedListener.onDateLongClicked(MaterialCalendarView.this, currentDate);
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private boolean canGoNext() {
        // The last valid page is count - 1; for example, with 12 pages the right arrow turns off
        // on page 11.
        return pager.getCurrentItem() < adapter.getCount() - 1;
    }

    private boolean canGoPrevious() {
        return pager.getCurrentItem() > 0;
    }

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Children may draw outside their own bounds and the padding.
        setClipChildren(false);
        setClipToPadding(false);

        leftArrowButton = new DirectionButton(getContext());
        titleView = new TextView(getContext());
        rightArrowButton = new DirectionButton(getContext());
        pager = new CalendarViewPager(getContext());
        adapter = new MonthPagerAdapter(this);

        // Must run after titleView and pager are created, because it configures both and adds the
        // pager to the layout.
        initViews();

        titleView.setOnClickListener(arrowClickListener);
        leftArrowButton.setOnClickListener(arrowClickListener);
        rightArrowButton.setOnClickListener(arrowClickListener);

        // Created before the pager gets its listeners, because pageChangeListener calls into
        // headerController on each page change.
        headerController = new DayTextAnimator(titleView);
        headerController.setFormatter(defaultTitleFormatter);

        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(pageChangeListener);

        adapter.setListener(selectionListener);

        // Reads this widget's XML attributes. Each setter below receives a library default when
        // its attribute is absent.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.CalendarMaterialCalendarView, 0, 0);

        try {
            final int tileSize = a
                    .getDimensionPixelSize(StyleableRes.CalendarMaterialCalendarView_calendar_mcv_tileSize, -1);
            // The -1 default leaves the layout alone unless the attribute gives a positive size.
            if (tileSize > 0) {
                setTileSize(tileSize);
            }

            setArrowColor(a.getColor(StyleableRes.CalendarMaterialCalendarView_calendar_mcv_arrowColor,
                    Color.BLACK));

            final Drawable leftDrawable = a.getDrawable(StyleableRes.CalendarMaterialCalendarView_calendar_mcv_leftArrowMask);
            // Missing arrow drawables fall back to the library's previous and next icons.
            setLeftArrowMask(leftDrawable == null ? getResources().getDrawable(DrawableRes2.calendar_mcv_action_previous) : leftDrawable);
            Drawable rightDrawable = a.getDrawable(StyleableRes.CalendarMaterialCalendarView_calendar_mcv_rightArrowMask);
            setRightArrowMask(rightDrawable == null ? getResources().getDrawable(DrawableRes2.calendar_mcv_action_next) : rightDrawable);

            // The default is the theme accent color. setSelectionColor ignores 0, so an accent
            // that resolves to 0 leaves the color unset.
            setSelectionColor(
                    a.getColor(
                            StyleableRes.CalendarMaterialCalendarView_calendar_mcv_selectionColor,
                            getThemeAccentColor(context)
                    )
            );

            CharSequence[] array;
            array = a.getTextArray(StyleableRes.CalendarMaterialCalendarView_calendar_mcv_weekDayLabels);
            if (array != null) {
                setWeekDayFormatter(new WeekLabels(array));
            }
            array = a.getTextArray(StyleableRes.CalendarMaterialCalendarView_calendar_mcv_monthLabels);
            if (array != null) {
                setTitleFormatter(new MonthLabelFormatter(array));
            }

            setHeaderTextAppearance(a.getResourceId(
                    StyleableRes.CalendarMaterialCalendarView_calendar_mcv_headerTextAppearance,
                    StyleRes.TextAppearance_CalendarMaterialCalendarWidget_Header
            ));

            setWeekDayTextAppearance(a.getResourceId(
                    StyleableRes.CalendarMaterialCalendarView_calendar_mcv_weekDayTextAppearance,
                    StyleRes.TextAppearance_CalendarMaterialCalendarWidget_WeekDay
            ));
            setDateTextAppearance(a.getResourceId(
                    StyleableRes.CalendarMaterialCalendarView_calendar_mcv_dateTextAppearance,
                    StyleRes.TextAppearance_CalendarMaterialCalendarWidget_Date
            ));

            setShowOtherDates(a.getBoolean(
                    StyleableRes.CalendarMaterialCalendarView_calendar_mcv_showOtherDates, false)
            );
        } catch (Exception e) { e.printStackTrace(); } finally {
            a.recycle();
        }

        // Starts on today; setCurrentDate moves the pager to today's position in the adapter.
        currentDate = CalendarDay.today();
        setCurrentDate(currentDate);

        // Runs after the attributes are applied, so dates from other months are shown whatever the
        // showOtherDates attribute said.
        setShowOtherDates(true);
        // Row sizing needs the pager's real height, which is only known once layout has run.
        addLayoutListener();

    }

    private void addLayoutListener() {
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once: the listener removes itself, using the older-named method before
                // Jelly Bean.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int monthItemHeight = getMonthItemHeightInner();
                setMonthItemHeight(monthItemHeight);
                // For example, if 3 items fit in a week row, maxLevel becomes 5.
                setMaxLevel(getWeekRowWidth(monthItemHeight) + 2);
            }
        });
    }

    /**
     * @return monthlist item height. 6 weeks per month
     */
    final int getMonthItemHeightInner() {
        int contentPadding = getResources().getDimensionPixelSize(DimenRes2.calendar_divider_size);
        // Six equal rows with one divider each. For example, a pager height of 612 and a divider
        // of 2 give (612 - 12) / 6 = 100 px; integer division drops any remainder.
        return (pager.getHeight() - contentPadding * (6)) / 6;
    }

    private int getWeekRowWidth(int monthItemHeight) {
        // Throwaway views built for today only to measure. The DayView gives the header height
        // above the events, and the EventRowRenderer counts how many items fit below it in the
        // given height.
        DayView dayView = new DayView(getContext(), CalendarDay.today());
        int topPadding = dayView.measureTopHeight();
        EventRowRenderer rowRenderer = new EventRowRenderer(getContext(), CalendarDay.today(), 0, 1, topPadding, 0);
        return rowRenderer.countItemsFitting(monthItemHeight);
    }

    private void initViews() {
        final int paddingDip = 44;
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                paddingDip, getResources().getDisplayMetrics());

        container = new LinearLayout(getContext());
        // Vertical stack: a one-pixel divider line, then the pager filling the remaining space.
        container.setOrientation(LinearLayout.VERTICAL);
        container.setClipChildren(false);
        container.setClipToPadding(false);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(container, containerParams);

        View topbarView = new View(getContext());
        topbarView.setBackgroundColor(getResources().getColor(ColorIds.divider_color));
        LinearLayout.LayoutParams topbarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        container.addView(topbarView, topbarParams);

        titleView.setGravity(Gravity.CENTER);
        pager.setId(IdRes2.calendar_mcv_pager);
        // Keeps one month page alive on each side of the current one.
        pager.setOffscreenPageLimit(1);

        final LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.addView(pager, pagerParams);
    }

    public void setOnDateChangedListener(DateSelectionListener listener) {
        dateChangedListener = listener;
    }

    public void setOnMonthChangedListener(DateLongClickListener listener) {
        monthChangedListener = listener;
    }

    /**
     * update the arrows based on the current page
     */
    final void updateButtons() {
        // Refreshes the title from currentDate and enables each arrow only when a page exists in
        // that direction.
        headerController.setDay(currentDate);
        leftArrowButton.setEnabled(canGoPrevious());
        rightArrowButton.setEnabled(canGoNext());
    }

    public int getTileSize() {
        // Container width divided by seven. When the width is MATCH_PARENT (-1) or WRAP_CONTENT
        // (-2), integer division yields 0.
        return container.getLayoutParams().width / 7;
    }

    private int selectionColor = 0;

    public int getSelectionColor() {
        return selectionColor;
    }

    /**
     * The color used for the selected date
     *
     * @param color any color
     */
    public void setSelectionColor(int color) {
        // 0 counts as unset and is ignored, so the previous color stays.
        if (color == 0) {
            return;
        }
        selectionColor = color;
        adapter.setDayTextColor(color);
        invalidate();
    }

    private int todayColor = 0;

    public int getTodayColor() {
        return todayColor;
    }

    /**
     * The color used for the today's date
     *
     * @param color any color
     */
    public void setTodayColor(int color){
        // Unlike the selection and arrow colors, 0 is accepted here and passed on to the adapter.
        todayColor = color;
        adapter.setDayTint(todayColor);
        invalidate();
    }

    private int primaryColor = 0;

    public int getPrimaryColor() {
        return primaryColor;
    }

    /**
     * The primary color passed on to the month pages
     *
     * @param color any color
     */
    public void setPrimaryColor(int color){
        primaryColor = color;
        // The adapter receives this color as its day border color.
        adapter.setDayBorderColor(primaryColor);
        invalidate();
    }

    private int arrowColor = Color.BLACK;

    public int getArrowColor() {
        return arrowColor;
    }

    /**
     * The color used to tint both arrows
     *
     * @param color any color
     */
    public void setArrowColor(int color) {
        // 0 is ignored here too, so the last nonzero tint stays on both arrows.
        if (color == 0) {
            return;
        }
        arrowColor = color;
        leftArrowButton.setTintColor(color);
        rightArrowButton.setTintColor(color);
        invalidate();
    }

    private Drawable leftArrowMask;
    private Drawable rightArrowMask;

    public Drawable getLeftArrowMask() {
        return leftArrowMask;
    }

    /**
     * Set the mask used for the left arrow
     *
     * @param resourceId drawable for the mask
     */
    public void setLeftArrowMask(Drawable resourceId) {
        leftArrowMask = resourceId;
        leftArrowButton.setImageDrawable(leftArrowMask);
    }

    public Drawable getRightArrowMask() {
        return rightArrowMask;
    }

    /**
     * Set the mask used for the right arrow
     *
     * @param resourceId drawable for the mask
     */
    public void setRightArrowMask(Drawable resourceId) {
        rightArrowMask = resourceId;
        rightArrowButton.setImageDrawable(rightArrowMask);
    }

    /**
     * Set the text appearance of the title
     *
     * @param resourceId resource id for your style
     */
    public void setHeaderTextAppearance(int resourceId) {
        // Uses the TextView.setTextAppearance overload that takes a Context.
        titleView.setTextAppearance(getContext(), resourceId);
    }


    /**
     * Set the text appearance of the dates
     *
     * @param resourceId resource id for your style
     */
    public void setDateTextAppearance(int resourceId) {
        // The style id goes to the adapter's setDayTextSize, and getDayTextSize returns it when
        // state is saved.
        adapter.setDayTextSize(resourceId);
    }


    /**
     * Set the text appearance of the weekday labels
     *
     * @param resourceId resource id for your style
     */
    public void setWeekDayTextAppearance(int resourceId) {
        // The style id goes to the adapter's setDayPadding, and getDayPadding returns it when
        // state is saved.
        adapter.setDayPadding(resourceId);
    }

    /**
     * @return the currently selected date
     */
    public CalendarDay getSelectedDate() {
        // The selection lives in the adapter, not in this view.
        return adapter.getSelectedDay();
    }

    /**
     * Set the selected day and move the view to it.
     *
     * @param calendar a {@link Calendar} with the day you want to be selected
     */
    public void setSelectedDate(@Nullable Calendar calendar) {
        setSelectedDate(CalendarDay.from(calendar));
    }

    /**
     * Set the selected day and move the view to it.
     *
     * @param calendar a {@link Date} with the day you want to be selected
     */
    public void setSelectedDate(@Nullable Date calendar) {
        setSelectedDate(CalendarDay.from(calendar));
    }

    /**
     * Set the selected day and move the view to it.
     *
     * @param calendar a {@link CalendarDay} with the day you want to be selected
     */
    public void setSelectedDate(@Nullable CalendarDay calendar) {
        // The adapter records the selection first, then the pager jumps to that day's page without
        // animation. A null day still reaches the adapter but leaves the page where it is.
        adapter.setSelectedDay(calendar);
        setCurrentDate(calendar);
    }

    /**
     * @param calendar a {@link Calendar} with the day you want to be visible.
     */
    public void setCurrentDate(@Nullable Calendar calendar) {
        setCurrentDate(CalendarDay.from(calendar));
    }

    /**
     * @param calendar a {@link Date} with the day you want to be visible.
     */
    public void setCurrentDate(@Nullable Date calendar) {
        setCurrentDate(CalendarDay.from(calendar));
    }

    /**
     * @return the day of the current page
     */
    public CalendarDay getCurrentDate() {
        // Derived from the pager's current position through the adapter, not from the currentDate
        // field.
        return adapter.getDayAt(pager.getCurrentItem());
    }

    /**
     * Move the calendar view to make sure the provided day is visible
     *
     * @param calendar      a {@link CalendarDay} with the day you want to be visible.
     */
    public void setCurrentDate(@Nullable CalendarDay calendar) {
        setCurrentDateAnimated(calendar, false);
    }

    /**
     * Move the calendar view to make sure the provided day is visible
     * @param calendar      a {@link CalendarDay} with the day you want to be visible.
     * @param animate       indicate whether use an smooth scroll
     */
    public void setCurrentDateAnimated(@Nullable CalendarDay calendar, boolean animate) {
        // A null day leaves the pager on its current page.
        if (calendar == null) {
            return;
        }
        final int index = adapter.getPositionFor(calendar);
        pager.setCurrentItem(index, animate);
        // Title and arrows are refreshed here as well as in onPageSelected.
        updateButtons();
    }

    private CalendarDay minimumDate = null;
    /**
     * @return current min date
     */
    public CalendarDay getMinimumDate() {
        return minimumDate;
    }

    /**
     * Set the start of the date range.
     *
     * @param calendar day
     */
    public void setMinimumDate(@Nullable Calendar calendar) {
        setMinimumDate(CalendarDay.from(calendar));
    }

    /**
     * Set the start of the date range.
     *
     * @param calendar day
     */
    public void setMinimumDate(@Nullable Date calendar) {
        setMinimumDate(CalendarDay.from(calendar));
    }

    /**
     * Set the start of the date range.
     *
     * @param calendar day
     */
    public void setMinimumDate(@Nullable CalendarDay calendar) {
        // Stored as given, null included, then the adapter's range is rebuilt with the current
        // maximum.
        minimumDate = calendar;
        applyRange(minimumDate, maximumDate);
    }

    private CalendarDay maximumDate = null;
    /**
     * @return current max date
     */
    public CalendarDay getMaximumDate() {
        return maximumDate;
    }

    /**
     * Set the end of the date range.
     *
     * @param calendar day
     */
    public void setMaximumDate(@Nullable Calendar calendar) {
        setMaximumDate(CalendarDay.from(calendar));
    }

    /**
     * Set the end of the date range.
     *
     * @param calendar day
     */
    public void setMaximumDate(@Nullable Date calendar) {
        setMaximumDate(CalendarDay.from(calendar));
    }

    /**
     * Set the end of the date range.
     *
     * @param calendar day
     */
    public void setMaximumDate(@Nullable CalendarDay calendar) {
        // Stored as given, null included, then the adapter's range is rebuilt with the current
        // minimum.
        maximumDate = calendar;
        applyRange(minimumDate, maximumDate);
    }

    /**
     * Set if the calendar view should show dates not in the current month.
     *
     * @param showOtherDates whether to show them
     */
    public void setShowOtherDates(boolean showOtherDates) {
        adapter.setShowOtherMonths(showOtherDates);
    }


    public void setWeekDayFormatter(CalendarSource formatter) {
        // Null restores the library's default week-day formatter.
        adapter.setWeekDayFormatter(formatter == null ? CalendarSource.DEFAULT : formatter);
    }


    public void setDayFormatter(DayTextFormatter formatter) {
        // Null restores the library's default day formatter.
        adapter.setDayFormatter(formatter == null ? DayTextFormatter.DEFAULT : formatter);
    }

    /**
     * @param labels week day labels
     */
    public void setWeekDayLabels(CharSequence[] labels) {
        setWeekDayFormatter(new WeekLabels(labels));
    }

    /**
     * Set week day labels from an array resource.
     *
     * @param labelRes array resource with the week day labels
     */
    public void setWeekDayLabels(@ArrayRes int labelRes) {
        setWeekDayLabels(getResources().getTextArray(labelRes));
    }

    public boolean getShowOtherDates() {
        return adapter.isShowOtherMonths();
    }

    /**
     * Set the formatter used to format dates into month titles
     *
     * @param formatter the formatter to use, or null to use the default
     */
    public void setTitleFormatter(TitleFormatter formatter) {
        // Null restores the shared year-month formatter. updateButtons then redraws the title with
        // the new formatter.
        headerController.setFormatter(formatter == null ? defaultTitleFormatter : formatter);
        updateButtons();
    }

    /**
     * @param labels month labels
     */
    public void setTitleMonths(CharSequence[] labels) {
        setTitleFormatter(new MonthLabelFormatter(labels));
    }

    /**
     * Set titles for months from an array resource.
     *
     * @param monthRes array resource with the month labels
     */
    public void setTitleMonths(@ArrayRes int monthRes) {
        setTitleMonths(getResources().getTextArray(monthRes));
    }

    /**
     * @param calendarEvents using {@link CalendarEventIndex}
     */
    public void setCalendarEvents(CalendarEventIndex calendarEvents) {
        // Event data is handed to the adapter, which passes it to its pages.
        adapter.setEvents(calendarEvents);
    }

    public int getMaxLevel() {
        return maxLevel;
    }
    public void setMaxLevel(int maxLevel) {
        // Values below 1, such as 0 or -3, become 1.
        this.maxLevel = maxLevel < 1 ? 1 : maxLevel;
    }

    public int getMonthItemHeight() {
        return monthItemHeight;
    }

    public void setMonthItemHeight(int monthItemHeight) {
        this.monthItemHeight = monthItemHeight;
        // Kept here for saved state and pushed to the adapter for its month pages.
        adapter.setMonthItemHeight(monthItemHeight);
    }

    public void refresh() {
        adapter.clearEvents();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the framework's own state and adds colors, text styles, range, selection, week
        // start and sizes.
        final SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.selectionColor = getSelectionColor();
        ss.todayColor = getTodayColor();
        ss.primaryColor = getPrimaryColor();
        ss.dateTextAppearance = adapter.getDayTextSize();
        ss.weekDayTextAppearance = adapter.getDayPadding();
        ss.showOtherDates = getShowOtherDates();

        ss.minimumDate = getMinimumDate();
        ss.maximumDate = getMaximumDate();
        ss.selectedDate = getSelectedDate();
        ss.firstDayOfWeek = getFirstDayOfWeek();

        ss.tileSize = getTileSize();
        ss.topbarVisible = getTopbarVisible();

        ss.maxLevel = getMaxLevel();
        ss.monthItemHeight = getMonthItemHeight();
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        final SavedState ss = (SavedState) state;
        // The framework must receive the wrapped super state, not this SavedState itself.
        super.onRestoreInstanceState(ss.getSuperState());

        setSelectionColor(ss.selectionColor);
        setTodayColor(ss.todayColor);
        setPrimaryColor(ss.primaryColor);
        setDateTextAppearance(ss.dateTextAppearance);
        setWeekDayTextAppearance(ss.weekDayTextAppearance);
        setShowOtherDates(ss.showOtherDates);

        //Set range before setting selected date
        minimumDate = ss.minimumDate;
        // Both bounds are assigned directly so the range is rebuilt once with both restored
        // values. Calling each setter would apply one bound alongside the other's old value.
        maximumDate = ss.maximumDate;
        applyRange(minimumDate, maximumDate);
        setSelectedDate(ss.selectedDate);
        // The week start is reapplied after the selected date has moved the pager.
        setFirstDayOfWeek(ss.firstDayOfWeek);
        setMaxLevel(ss.maxLevel);
        setMonthItemHeight(ss.monthItemHeight);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Only this view's own state is frozen, so the pager and other children don't save or
        // restore theirs; SavedState covers everything.
        super.dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        super.dispatchThawSelfOnly(container);
    }

    private void applyRange(CalendarDay minDate, CalendarDay maxDate) {
        // currentDate is held across setRange and put back. The pager then jumps without animation
        // to that day's position in the new range.
        CalendarDay current = currentDate;
        adapter.setRange(minDate, maxDate);
        currentDate = current;
        int position = adapter.getPositionFor(currentDate);
        pager.setCurrentItem(position, false);
    }

    private static int getThemeAccentColor(Context context) {
        // On API 21 and later this uses the platform colorAccent attr; earlier, an attr named
        // colorAccent declared in the app package. The resolved data field holds the color int.
        int colorAttr = android.os.Build.VERSION.SDK_INT >= 21 ? android.R.attr.colorAccent : context
                .getResources().getIdentifier("colorAccent", "attr", context.getPackageName());
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(colorAttr, outValue, true);
        return outValue.data;
    }

    private void setupTopWeekdays(int width) {
    }

    public boolean getTopbarVisible() {
        // Fixed at false, which makes setTileSize size the container by tiles.
        return false;
    }

    public void setTopbarVisible(boolean visible) {
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        // The adapter holds the week start. SavedState defaults it to Calendar.SUNDAY.
        adapter.setFirstDayOfWeek(firstDayOfWeek);
    }

    public int getFirstDayOfWeek() {
        return adapter.getFirstDayOfWeek();
    }

    /**
     * Parcelable snapshot of the widget. SavedState(Parcel) must read fields in exactly the order
     * writeToParcel writes them, or values land in the wrong fields.
     */
    public static class SavedState extends View.BaseSavedState {
        int selectionColor;
        int todayColor;
        int primaryColor;
        int dateTextAppearance;
        int weekDayTextAppearance;
        boolean showOtherDates;

        CalendarDay minimumDate;
        CalendarDay maximumDate;

        CalendarDay selectedDate;

        int firstDayOfWeek;
        int tileSize;
        boolean topbarVisible;
        int maxLevel;
        int monthItemHeight;

        /**
         * Defaults for a fresh snapshot. maxLevel and monthItemHeight keep Java's default of 0.
         */
        SavedState(Parcelable superState) {
            super(superState);
            selectionColor = 0;
            todayColor = 0;
            primaryColor = 0;
            dateTextAppearance = 0;
            weekDayTextAppearance = 0;
            showOtherDates = false;

            minimumDate = null;
            maximumDate = null;
            selectedDate = null;

            firstDayOfWeek = Calendar.SUNDAY;
            tileSize = 0;
            topbarVisible = true;
        }

        private SavedState(Parcel in) {
            super(in);
            selectionColor = in.readInt();
            todayColor = in.readInt();
            primaryColor = in.readInt();
            dateTextAppearance = in.readInt();
            weekDayTextAppearance = in.readInt();
            // Booleans travel as ints, with 1 meaning true.
            showOtherDates = in.readInt() == 1;

            // CalendarDay's own class loader is used to rebuild the dates from the parcel.
            ClassLoader loader = CalendarDay.class.getClassLoader();

            minimumDate = in.readParcelable(loader);
            maximumDate = in.readParcelable(loader);

            selectedDate = in.readParcelable(loader);
            firstDayOfWeek = in.readInt();
            tileSize = in.readInt();
            topbarVisible = in.readInt() == 1;
            maxLevel = in.readInt();
            monthItemHeight = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectionColor);
            out.writeInt(todayColor);
            out.writeInt(primaryColor);
            out.writeInt(dateTextAppearance);
            out.writeInt(weekDayTextAppearance);
            out.writeInt(showOtherDates ? 1 : 0);

            // A null date is written as a null parcelable and read back as null.
            out.writeParcelable(minimumDate, 0);
            out.writeParcelable(maximumDate, 0);

            out.writeParcelable(selectedDate, 0);
            out.writeInt(firstDayOfWeek);
            out.writeInt(tileSize);
            out.writeInt(topbarVisible ? 1 : 0);
            out.writeInt(maxLevel);
            out.writeInt(monthItemHeight);
        }

        /**
         * Lets the framework rebuild SavedState from a parcel, as Parcelable requires.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
