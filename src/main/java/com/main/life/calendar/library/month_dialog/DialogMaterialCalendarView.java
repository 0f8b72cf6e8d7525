/*
 * Month-paging calendar widget: a vertical LinearLayout holds a divider line and a
 * CalendarViewPager, and MonthPagerAdapter builds one page per month. Day taps come back from the
 * adapter through daySelectionListener, while arrow clicks and page changes move the pager. Page
 * changes and setCurrentDate both end in refreshNavigation, which updates the title animator and
 * enables or disables the two arrow buttons. The field currentDate is shared by the constructor,
 * the page listener and updateRange. After the first layout pass, the pager height fixes the
 * height of each week row and how many event rows fit, and both values are pushed into the
 * adapter. Styling is read from XML attributes in the constructor and carried across recreation by
 * SavedState.
 */
package com.main.life.calendar.library.month_dialog;

import android.content.Context;
import android.content.res.Resources;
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
import java.util.List;

public class DialogMaterialCalendarView extends FrameLayout {
    /**
     * Shared by all instances; setTitleFormatter falls back to it when given null.
     */
    private static final TitleFormatter DEFAULT_TITLE_FORMATTER = new YearMonthFormatter();
    private Drawable leftArrowMask;
    private Drawable rightArrowMask;
    private LinearLayout contentLayout;
    /**
     * Field initialisers run after the FrameLayout constructor, so getContext() is already set
     * here; 350dp at density 3 gives 1050.5, truncated to 1050px.
     */
    private int pagerHeight = dpToPx(getContext(), 350);
    private int monthItemHeight;
    /**
     * Number of event rows a week row may show; starts at 1, is recomputed after the first layout,
     * and is never set below 1 because setMaxLevel clamps.
     */
    private int maxLevel = 1;
    private final ArrayList<DayFilter> filters = new ArrayList<>();

    final CalendarViewPager pager;
    final MonthPagerAdapter adapter;

    CalendarSelectionListener selectionListener;
    CalendarChangeListener monthChangedListener;

    /**
     * Adapter callbacks for days: a selection first goes through setSelectedDate, which also moves
     * the pager to that day's month, and only then reaches the listener; a change is just
     * forwarded.
     */
    private final DaySelectionListener daySelectionListener = new DaySelectionListener() {
        @Override
        public void onDaySelected(CalendarDay day) {
            setSelectedDate(day);
            if (selectionListener != null) {
                selectionListener.onDateSelected(DialogMaterialCalendarView.this, day);
            }
        }

        @Override
        public void onDayChanged(CalendarDay day) {
            if (selectionListener != null) {
                selectionListener.onDateClicked(DialogMaterialCalendarView.this, day);
            }
        }
    };

    /**
     * Shared by the title and both arrows; each arrow moves exactly one page with animation, while
     * clicks on the title match neither branch and move nothing.
     */
    private final View.OnClickListener navClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == rightButton) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            } else if (v == leftButton) {
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            }
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The animator gets the month being left before currentDate is overwritten;
            // refreshNavigation then hands it the new month.
            DialogMaterialCalendarView.this.titleAnimator.setLastDay(currentDate);
            currentDate = adapter.getMonthAt(position);
            refreshNavigation();
            // The flag is false only when currentDate compares neither before nor after today.
            pager.setSameMonth(currentDate.isBefore(CalendarDay.today()) || currentDate.isAfter(CalendarDay.today()));
            // Pages after today are not kept: the pager is sent straight back to today's position.
            if (currentDate.isAfter(CalendarDay.today())) {
                pager.setCurrentItem(adapter.positionOf(CalendarDay.today()));
            }
            if (monthChangedListener != null) {
                monthChangedListener.onMonthChanged(DialogMaterialCalendarView.this, currentDate);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Month last reported for the pager; written by the constructor, onPageSelected and
     * updateRange, and read by refreshNavigation.
     */
    private CalendarDay currentDate;
    private CalendarDay minDate = null;
    private CalendarDay maxDate = null;

    /**
     * Zero means unset here; setSelectionColor ignores 0, so this stays 0 until a non-zero colour
     * arrives.
     */
    private int selectionColor = 0;
    private int todayColor = 0;
    private int primaryColor = 0;
    private int arrowColor = Color.BLACK;

    final DirectionButton leftButton;
    private final TextView titleView;
    final DirectionButton rightButton;

    final DayTitleAnimator titleAnimator;

    public DialogMaterialCalendarView(Context context) {
        this(context, null);
    }

    public DialogMaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setClipChildren(false);
        setClipToPadding(false);

        // All child views and the adapter must exist before initViews, which adds the pager to the
        // layout and gives it its id.
        leftButton = new DirectionButton(getContext());
        titleView = new TextView(getContext());
        rightButton = new DirectionButton(getContext());
        pager = new CalendarViewPager(getContext());
        adapter = new MonthPagerAdapter(this);

        initViews();

        titleView.setOnClickListener(navClickListener);
        leftButton.setOnClickListener(navClickListener);
        rightButton.setOnClickListener(navClickListener);
        // The animator must exist before the page listener is attached and before the attribute
        // block, because onPageSelected and setTitleFormatter both reach refreshNavigation, which
        // uses it.
        titleAnimator = new DayTitleAnimator(titleView);
        titleAnimator.setFormatter(DEFAULT_TITLE_FORMATTER);

        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(pageChangeListener);

        adapter.setSelectionListener(daySelectionListener);

        // An exception from any setter below is printed and the remaining attributes are skipped;
        // the finally block still recycles the TypedArray.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.CalendarMaterialCalendarView, 0, 0);
        try {
            int tileSize = a.getDimensionPixelSize(StyleableRes.CalendarMaterialCalendarView_calendar_mcv_tileSize, -1);
            // -1 is the default for an absent attribute; only a positive size turns the content
            // into a fixed square, as setTileSize shows.
            if (tileSize > 0) {
                setTileSize(tileSize);
            }

            setArrowColor(a.getColor(StyleableRes.CalendarMaterialCalendarView_calendar_mcv_arrowColor, Color.BLACK));

            Drawable mask = a.getDrawable(StyleableRes.CalendarMaterialCalendarView_calendar_mcv_leftArrowMask);
            // Falls back to the bundled arrow drawables when the theme supplies no mask.
            setLeftArrowMask(mask == null ? getResources().getDrawable(DrawableRes2.calendar_mcv_action_previous) : mask);

            mask = a.getDrawable(StyleableRes.CalendarMaterialCalendarView_calendar_mcv_rightArrowMask);
            setRightArrowMask(mask == null ? getResources().getDrawable(DrawableRes2.calendar_mcv_action_next) : mask);
            // Defaults to the theme accent; if that resolves to 0, setSelectionColor ignores it.
            setSelectionColor(
                a.getColor(
                    StyleableRes.CalendarMaterialCalendarView_calendar_mcv_selectionColor, resolveAccentColor(context)));

            CharSequence[] array = a.getTextArray(StyleableRes.CalendarMaterialCalendarView_calendar_mcv_weekDayLabels);
            if (array != null) {
                setWeekDayFormatter(new WeekLabels(array));
            }
            array = a.getTextArray(StyleableRes.CalendarMaterialCalendarView_calendar_mcv_monthLabels);
            if (array != null) {
                setTitleFormatter(new MonthLabelFormatter(array));
            }

            setHeaderTextAppearance(a.getResourceId(
                    StyleableRes.CalendarMaterialCalendarView_calendar_mcv_headerTextAppearance,
                    StyleRes.TextAppearance_CalendarMaterialCalendarWidget_Header)
            );

            setWeekDayTextAppearance(a.getResourceId(
                    StyleableRes.CalendarMaterialCalendarView_calendar_mcv_weekDayTextAppearance,
                    StyleRes.TextAppearance_CalendarMaterialCalendarWidget_WeekDay)
            );

            setDateTextAppearance(a.getResourceId(
                    StyleableRes.CalendarMaterialCalendarView_calendar_mcv_dateTextAppearance,
                    StyleRes.TextAppearance_CalendarMaterialCalendarWidget_Date)
            );

            setShowOtherDates(
                a.getBoolean(
                    StyleableRes.CalendarMaterialCalendarView_calendar_mcv_showOtherDates, false));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }

        // Starts on today's month: setCurrentDate moves the pager to that page and enables the
        // arrows for that position.
        currentDate = CalendarDay.today();
        setCurrentDate(currentDate);

        // Runs after the attribute block, so other-month days are shown whatever the
        // showOtherDates attribute held.
        setShowOtherDates(true);

        addLayoutListener();
    }

    // Once the pager is laid out, derive the month cell height and the event level count from it
    private void addLayoutListener() {
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    // The listener removes itself at once, so the measurement runs only on the
                    // first layout pass and later size changes do not recompute it.
                    pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    //noinspection deprecation
                    pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int itemHeight = getMonthItemHeightInner();
                setMonthItemHeight(itemHeight);
                // Two rows are added to what fits: a countFit of 3 gives maxLevel 5.
                setMaxLevel(measureHeight(itemHeight) + 2);
            }
        });
    }

    /**
     * Splits the pager height into six week rows after removing six divider heights. Example:
     * height 1050 and divider 3 give (1050 - 18) / 6 = 172. Before layout the height is 0, so the
     * result is 0 or negative.
     */
    final int getMonthItemHeightInner() {
        int divider = getResources().getDimensionPixelSize(DimenRes2.calendar_divider_size);
        return (pager.getHeight() - divider * 6) / 6;
    }

    /**
     * Builds a throwaway DayView for today only to learn its top height. A renderer offset by that
     * height then reports how many event rows fit in itemHeight.
     */
    private int measureHeight(int itemHeight) {
        DayView dayView = new DayView(getContext(), CalendarDay.today());
        WeekEventRenderer eventRenderer = new WeekEventRenderer(
                getContext(), CalendarDay.today(),
            0, 1, dayView.measureTopHeight(), 0);
        return eventRenderer.countFit(itemHeight);
    }

    public boolean getTopbarVisible() {
        return false;
    }

    public void setTopbarVisible(boolean visible) {
    }

    /**
     * Only the page index changes here; if a new page is selected, the page listener refreshes the
     * title and arrows.
     */
    public void goToPreviousMonth() {
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }

    public void goToNextMonth() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    private void initViews() {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setClipChildren(false);
        contentLayout.setClipToPadding(false);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height taken from the
        // children.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        addView(contentLayout, params);

        View line = new View(getContext());
        line.setBackgroundColor(getResources().getColor(ColorIds.divider_color));
        // A one-pixel divider line sits above the pager.
        contentLayout.addView(line, new LinearLayout.LayoutParams(-1, 1));

        titleView.setGravity(Gravity.CENTER);

        pager.setId(IdRes2.calendar_mcv_pager);
        // Keeps one month on each side built, so a neighbouring month is ready when swiped in.
        pager.setOffscreenPageLimit(1);
        // The pager gets the fixed pagerHeight, which getMonthItemHeightInner later divides into
        // rows.
        contentLayout.addView(pager, new LinearLayout.LayoutParams(-1, pagerHeight));
    }

    private void setupTopWeekdays(int firstDayOfWeek) {
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast: 3dp at density 1.5 is 4.5, plus
     * 0.5 gives 5.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public void setOnDateChangedListener(CalendarSelectionListener listener) {
        selectionListener = listener;
    }

    public void setOnMonthChangedListener(CalendarChangeListener listener) {
        monthChangedListener = listener;
    }

    /**
     * Arrows are enabled from the pager's current position within the adapter's page count, not
     * from minDate or maxDate directly.
     */
    final void refreshNavigation() {
        titleAnimator.setDay(currentDate);
        leftButton.setEnabled(hasPrevious());
        rightButton.setEnabled(hasNext());
    }

    public int getTileSize() {
        // Reads back the width set by setTileSize; until then the width is MATCH_PARENT (-1), and
        // -1 / 7 is 0 in integer division.
        return contentLayout.getLayoutParams().width / 7;
    }

    /**
     * getTopbarVisible always returns false, so the content becomes a centred square seven tiles
     * wide: size 48 gives 336 by 336.
     */
    public void setTileSize(int size) {
        int width = size * 7;
        FrameLayout.LayoutParams params;
        if (getTopbarVisible()) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        } else {
            params = new FrameLayout.LayoutParams(width, width);
        }
        params.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(params);
    }

    public void setTileSizeDp(int sizeDp) {
        // This conversion truncates, whereas dpToPx rounds.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp,
                getResources().getDisplayMetrics());
        setTileSize(size);
    }

    /**
     * True while a page exists to the right: with 12 pages, position 11 is the last and gives
     * false.
     */
    private boolean hasNext() {
        int count = adapter.getCount();
        int position = pager.getCurrentItem();
        return position < (count - 1);
    }

    private boolean hasPrevious() {
        return pager.getCurrentItem() > 0;
    }

    public int getSelectionColor() {
        return selectionColor;
    }

    /**
     * 0 is treated as no colour and ignored, so a saved state of 0 does not clear the current
     * colour on restore.
     */
    public void setSelectionColor(int color) {
        if (color == 0) {
            return;
        }
        this.selectionColor = color;
        adapter.setSelectionColor(color);
        invalidate();
    }

    public int getTodayColor() {
        return todayColor;
    }

    /**
     * Unlike the selection and arrow colours, 0 is stored and passed on here.
     */
    public void setTodayColor(int color) {
        this.todayColor = color;
        adapter.setTodayColor(color);
        invalidate();
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int color) {
        this.primaryColor = color;
        adapter.setPrimaryColor(color);
        invalidate();
    }

    public int getArrowColor() {
        return arrowColor;
    }

    public void setArrowColor(int color) {
        // Same rule as setSelectionColor: 0 leaves the arrow tint unchanged.
        if (color == 0) return;
        arrowColor = color;
        leftButton.setTint(color);
        rightButton.setTint(color);
        invalidate();
    }

    public Drawable getLeftArrowMask() {
        return leftArrowMask;
    }

    public void setLeftArrowMask(Drawable drawable) {
        leftArrowMask = drawable;
        leftButton.setImageDrawable(drawable);
    }

    public Drawable getRightArrowMask() {
        return rightArrowMask;
    }

    public void setRightArrowMask(Drawable mask) {
        rightArrowMask = mask;
        rightButton.setImageDrawable(mask);
    }

    public void setHeaderTextAppearance(int res) {
        titleView.setTextAppearance(getContext(), res);
    }

    public void setDateTextAppearance(int res) {
        adapter.setDateTextAppearance(res);
    }

    public void setWeekDayTextAppearance(int res) {
        adapter.setWeekDayTextAppearance(res);
    }

    public void setSelectedDate(@Nullable Calendar calendar) {
        setSelectedDate(CalendarDay.from(calendar));
    }

    public void setSelectedDate(@Nullable Date calendar) {
        setSelectedDate(CalendarDay.from(calendar));
    }

    /**
     * Besides marking the day, this moves the pager to its month without animation; with null, the
     * pager stays where it is because setCurrentDate ignores null.
     */
    public void setSelectedDate(@Nullable CalendarDay date) {
        adapter.setSelectedDay(date);
        setCurrentDate(date);
    }

    public void setCurrentDate(@Nullable Calendar calendar) {
        setCurrentDate(CalendarDay.from(calendar));
    }

    public void setCurrentDate(@Nullable Date calendar) {
        setCurrentDate(CalendarDay.from(calendar));
    }

    public CalendarDay getSelectedDate() {
        return adapter.getSelectedDay();
    }

    /**
     * Derived from the pager position rather than from the currentDate field.
     */
    public CalendarDay getCurrentDate() {
        return adapter.getMonthAt(pager.getCurrentItem());
    }

    public void setCurrentDate(@Nullable CalendarDay day) {
        setCurrentDate(day, false);
    }

    /**
     * Looks up the page for the day's month in the adapter and refreshes the title and arrows even
     * when the pager does not move.
     */
    public void setCurrentDate(@Nullable CalendarDay day, boolean useSmoothScroll) {
        if (day == null) return;
        int index = adapter.positionOf(day);
        pager.setCurrentItem(index, useSmoothScroll);
        refreshNavigation();
    }

    public CalendarDay getMinimumDate() {
        return minDate;
    }

    public void setMinimumDate(@Nullable Calendar calendar) {
        setMinimumDate(CalendarDay.from(calendar));
    }

    public void setMinimumDate(@Nullable Date calendar) {
        setMinimumDate(CalendarDay.from(calendar));
    }

    /**
     * Both stored bounds are passed each time, so setting one keeps the other.
     */
    public void setMinimumDate(@Nullable CalendarDay calendar) {
        minDate = calendar;
        updateRange(minDate, maxDate);
    }

    public CalendarDay getMaximumDate() {
        return maxDate;
    }

    public void setShowOtherDates(boolean show) {
        adapter.setShowOtherMonths(show);
    }

    public void setWeekDayFormatter(CalendarSource formatter) {
        // A null formatter falls back to the default; the day and title formatters follow the same
        // rule.
        adapter.setWeekDayFormatter(formatter == null ? CalendarSource.DEFAULT : formatter);
    }

    public void setDayFormatter(DayTextFormatter formatter) {
        adapter.setDayFormatter(formatter == null ? DayTextFormatter.DEFAULT : formatter);
    }

    public void setWeekDayLabels(CharSequence[] weekDayTextArray) {
        setWeekDayFormatter(new WeekLabels(weekDayTextArray));
    }

    /**
     * Set the formatter that will be used for week day labels in the UI
     *
     * @param arrayResource array resource with the week day labels
     */
    public void setWeekDayLabels(@ArrayRes int arrayResource) {
        setWeekDayLabels(getResources().getTextArray(arrayResource));
    }

    public boolean getShowOtherDates() {
        return adapter.isShowOtherMonths();
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        // Refreshing navigation hands the title animator the current month again under the new
        // formatter.
        titleAnimator.setFormatter(formatter == null ? DEFAULT_TITLE_FORMATTER : formatter);
        refreshNavigation();
    }

    public void setTitleMonths(CharSequence[] monthTextArray) {
        setTitleFormatter(new MonthLabelFormatter(monthTextArray));
    }

    public void setTitleMonths(@ArrayRes int resourceId) {
        setTitleMonths(getResources().getTextArray(resourceId));
    }

    public void setCalendarEvents(EventIndex eventIndex) {
        adapter.setCalendarEvents(eventIndex);
    }

    public void dispatchEvent(long mode, long eventId, long startTs, List<Long> needUpdateList) {
        adapter.dispatchEvent(mode, eventId, startTs, needUpdateList);
    }

    public void clearSelection() {
        adapter.clearSelection();
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        // Clamps to at least 1: a measured value of 0 or -1 becomes 1.
        this.maxLevel = maxLevel < 1 ? 1 : maxLevel;
    }

    public int getMonthItemHeight() {
        return monthItemHeight;
    }

    public void setMonthItemHeight(int monthItemHeight) {
        // Stored here for saved state and also pushed into the adapter.
        this.monthItemHeight = monthItemHeight;
        adapter.setMonthItemHeight(monthItemHeight);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Captures colours, text appearances, range, selection, first day of week and the measured
        // row values.
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.selectionColor = getSelectionColor();
        ss.todayColor = getTodayColor();
        ss.primaryColor = getPrimaryColor();
        ss.dateTextAppearance = adapter.getDateTextAppearance();
        ss.weekDayTextAppearance = adapter.getWeekDayTextAppearance();
        ss.showOtherDates = getShowOtherDates();
        ss.minDate = getMinimumDate();
        ss.maxDate = getMaximumDate();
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
        // Order matters: the range is applied before the selection, so setSelectedDate finds its
        // page within the restored range.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        setSelectionColor(ss.selectionColor);
        setTodayColor(ss.todayColor);
        setPrimaryColor(ss.primaryColor);

        setDateTextAppearance(ss.dateTextAppearance);
        setWeekDayTextAppearance(ss.weekDayTextAppearance);

        setShowOtherDates(ss.showOtherDates);
        // Fields are set directly and updateRange runs once with both bounds, instead of going
        // through setMinimumDate.
        minDate = ss.minDate;
        maxDate = ss.maxDate;
        updateRange(minDate, maxDate);

        setSelectedDate(ss.selectedDate);

        setFirstDayOfWeek(ss.firstDayOfWeek);

        setMaxLevel(ss.maxLevel);
        setMonthItemHeight(ss.monthItemHeight);
    }

    /**
     * Only this view's own state is frozen, so the pager and other children keep no state of their
     * own across recreation; SavedState carries what is restored.
     */
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        //Use custom code here if you need to filter child views
        super.dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        //Use custom code here if you need to filter child views
        super.dispatchThawSelfOnly(container);
    }

    private void updateRange(CalendarDay min, CalendarDay max) {
        // currentDate is saved and put back around setRange because onPageSelected, which also
        // writes it, could run while the adapter changes. The pager then jumps without animation
        // to that month's index in the new range, and today's index is handed to the pager.
        CalendarDay current = currentDate;
        adapter.setRange(min, max);
        currentDate = current;
        int targetItem = adapter.positionOf(current);
        pager.setCurrentItem(targetItem, false);
        pager.setTodayPosition(adapter.positionOf(CalendarDay.today()));
    }

    /**
     * On API 21 and later the platform colorAccent attribute is used; earlier, an app-defined
     * colorAccent attribute is looked up by name. If nothing resolves, data stays 0, which
     * setSelectionColor ignores.
     */
    private static int resolveAccentColor(Context context) {
        int res = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            ? android.R.attr.colorAccent
            : context.getResources().getIdentifier("colorAccent", "attr", context.getPackageName());

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(res, typedValue, true);
        return typedValue.data;
    }

    public void setFirstDayOfWeek(int day) {
        adapter.setFirstDayOfWeek(day);
    }

    public int getFirstDayOfWeek() {
        return adapter.getFirstDayOfWeek();
    }

    /**
     * Field defaults stay in effect when a SavedState is built from a super state and not yet
     * filled in.
     */
    public static class SavedState extends BaseSavedState {
        int selectionColor = 0;
        int todayColor = 0;
        int primaryColor = 0;
        int dateTextAppearance = 0;
        int weekDayTextAppearance = 0;
        boolean showOtherDates = false;
        CalendarDay minDate = null;
        CalendarDay maxDate = null;
        CalendarDay selectedDate = null;
        int firstDayOfWeek = Calendar.SUNDAY;
        int tileSize = 0;
        boolean topbarVisible = true;
        int maxLevel;
        int monthItemHeight;

        /**
         * Fields must be read in exactly the order writeToParcel writes them; booleans travel as 1
         * or 0.
         */
        private SavedState(Parcel in) {
            super(in);
            selectionColor = in.readInt();
            todayColor = in.readInt();
            primaryColor = in.readInt();
            dateTextAppearance = in.readInt();
            weekDayTextAppearance = in.readInt();
            showOtherDates = in.readInt() == 1;

            // CalendarDay's own class loader lets readParcelable find its creator.
            ClassLoader loader = CalendarDay.class.getClassLoader();
            minDate = in.readParcelable(loader);
            maxDate = in.readParcelable(loader);
            selectedDate = in.readParcelable(loader);

            firstDayOfWeek = in.readInt();
            tileSize = in.readInt();
            topbarVisible = in.readInt() == 1;
            maxLevel = in.readInt();
            monthItemHeight = in.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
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
            out.writeParcelable(minDate, 0);
            out.writeParcelable(maxDate, 0);
            out.writeParcelable(selectedDate, 0);
            out.writeInt(firstDayOfWeek);
            out.writeInt(tileSize);
            out.writeInt(topbarVisible ? 1 : 0);
            out.writeInt(maxLevel);
            out.writeInt(monthItemHeight);
        }

        /**
         * The framework uses this static creator to rebuild a SavedState from a Parcel.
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
