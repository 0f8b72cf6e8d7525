/*
 * Renders one calendar cell, inflated from a layout into this FrameLayout: a solar day label, a
 * lunar or "today" label under it, and a dot. setDate fills both labels and then refreshDay
 * restyles the cell from the current selected, clickable and visible flags. The setters for
 * clickability, dot count and text color also end in refreshDay. updateState and applyDecoration
 * decide whether the cell is enabled and visible. applyDecoration can also replace the solar label
 * with a spanned copy of the formatted text.
 */
package com.main.life.calendar.library.month_dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.DrawableRes2;
import com.main.life.calendar.library.IdRes2;
import com.main.life.calendar.library.LayoutRes2;
import com.main.life.calendar.library.LunarFormatter;
import com.main.life.calendar.library.StringRes2;
import com.main.life.calendar.library.format.DayTextFormatter;

import java.util.List;

/**
 * 渲染日历上的每一天
 */
@SuppressLint("ViewConstructor")
class DayView extends FrameLayout {
    private static final int colorBlack = Color.parseColor("#000000");
    private static final int colorDisabled = Color.parseColor("#80000000");

    private static final int colorDot = Color.parseColor("#661A2734");
    private static final int colorWhite = Color.parseColor("#FFFFFF");
    private static final int colorLight = Color.parseColor("#F7F9FA");
    private static final int colorAccent = Color.parseColor("#2777F8");

    private final Rect rect = new Rect();
    private CalendarDay date;
    ImageView dotView;
    TextView solarText;
    TextView lunarText;
    View topLayout;
    private int dotColor = Color.WHITE;
    private int dotCount = 0;
    private Drawable background;
    private final int shortAnimTime;
    private int textColor = Color.BLACK;
    private Drawable overlay = null;
    private DayTextFormatter labelFormatter = DayTextFormatter.DEFAULT;

    public boolean visible = true;
    private boolean selectable = false;
    private boolean disabled = false;
    private boolean clickable = false;

    /**
     * A measure spec of 0 is UNSPECIFIED mode with size 0, so this returns the top area's natural
     * height whatever the parent's size.
     */
    public int measureTopHeight() {
        topLayout.measure(0, 0);
        return topLayout.getMeasuredHeight();
    }

    /**
     * Sets both the internal flag and the View's own clickable state. The flag drives dot
     * visibility and text color in updateTextStyle.
     */
    public void setDayClickable(boolean clickable) {
        this.clickable = clickable;
        this.setClickable(clickable);
        refreshDay(date);
    }

    public boolean isDayClickable() {
        return clickable;
    }

    /**
     * setDate must run last, because refreshDay reads the views looked up above and dereferences
     * the date.
     */
    public DayView(Context context, CalendarDay day) {
        super(context);
        LayoutInflater.from(context).inflate(LayoutRes2.layout_of_day_view_month_dialog, this, true);
        lunarText = findViewById(IdRes2.lunar_text);
        solarText = findViewById(IdRes2.solar_text);
        dotView = findViewById(IdRes2.iv_dot);
        topLayout = findViewById(IdRes2.top_layout);
        shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        setDotColor(dotColor);

        if (Build.VERSION.SDK_INT >= 17) {
            setTextAlignment(TEXT_ALIGNMENT_CENTER);
        }

        setDate(day);
    }

    /**
     * refreshDay dereferences the date, so passing null here throws.
     */
    public void setDate(CalendarDay date) {
        this.date = date;

        setSolarText(formatLabel());

        setLunarText(describeDay());

        refreshDay(date);
    }

    public void setLunarText(String text) {
        lunarText.setText(text);
    }

    public void setSolarText(String text) {
        solarText.setText(text);
    }

    /**
     * Only changes the View's selected state. The 26sp bold selected styling appears on the next
     * refreshDay, which setDate, setDayClickable, setDotCount or setTextColor triggers.
     */
    public void setDaySelected(boolean selected) {
        setSelected(selected);
    }

    public void setLabelFormatter(DayTextFormatter labelFormatter) {
        this.labelFormatter = labelFormatter == null
                ? DayTextFormatter.DEFAULT
                : labelFormatter;

        Object[] spans = null;
        if ((Object) "" instanceof Spanned) {
            Spanned spanned = (Spanned) (Object) "";
            spans = spanned.getSpans(0, "".length(), Object.class);
        }

        SpannableString newLabel = new SpannableString(formatLabel());

        if (spans != null) {
            for (Object span : spans) {
                newLabel.setSpan(span, 0, newLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        solarText.setText(newLabel);
    }

    @NonNull
    public String formatLabel() {
        return labelFormatter.formatDay(date);
    }

    /**
     * Today shows the "today" string. Any other day shows the lunar month label when its lunar day
     * is 1, and otherwise its lunar day name.
     */
    public String describeDay() {
        if (CalendarDay.today().equals(date)) {
            return getResources().getString(StringRes2.calendar_month_today);
        } else {
            if (date.getLunarDay() == 1)
                return LunarFormatter.getLunarDayLabel(getContext(), date.getLunarMonth());
            else
                return LunarFormatter.getLunarDayName(getContext(), date.getLunarDay());
        }
    }

    public void setDotColor(int color) {
        dotColor = color;
        requestLayoutUpdate();
    }

    public void setDotCount(int count) {
        this.dotCount = count;
        refreshDay(date);
    }

    public void setTextColor(int color) {
        textColor = color;
        refreshDay(date);
    }

    /**
     * Null clears the background. Otherwise a new Drawable is built from the argument's constant
     * state, so this cell gets its own instance rather than the caller's object.
     */
    public void setSelectionBackground(Drawable background) {
        if (background == null) {
            this.background = null;
        } else {
            this.background = background.getConstantState().newDrawable(getResources());
        }

        requestLayoutUpdate();
    }

    public void setOverlayDrawable(Drawable overlay) {
        if (overlay == null) {
            this.overlay = null;
        } else {
            this.overlay = overlay.getConstantState().newDrawable(getResources());
        }
        invalidate();
    }

    public CalendarDay getDate() {
        return date;
    }

    private void requestLayoutUpdate() {

    }

    /**
     * The cell is enabled only when it is selectable and not disabled. It stays visible when
     * either visible or selectable is true, so a selectable cell is shown even if it is marked
     * invisible.
     */
    private void updateEnabled() {
        super.setEnabled(selectable && !disabled);
        setVisibility(visible || selectable ? VISIBLE : INVISIBLE);
    }

    /**
     * Stores the selectable flag and the combined visibility of both other arguments,
     * then updates the enabled state and visibility.
     */
    protected void updateState(boolean selectable, boolean visible, boolean inRange) {
        this.selectable = selectable;
        // When inRange is false the cell is hidden unless it is selectable, because updateEnabled
        // keeps selectable cells visible.
        this.visible = visible && inRange;
        updateEnabled();
    }

    /**
     * 刷新日期信息
     */
    private void refreshDay(CalendarDay day) {
        // 是否今天
        final boolean isToday = CalendarDay.today().equals(day);
        final boolean isFirstDay = day.getDay() == 1;
        final boolean isBefore = CalendarDay.today().precedes(day);

        updateBackground(isToday);
        updateTextStyle(isToday, isFirstDay, isBefore);
    }

    private void updateBackground(boolean isToday) {
        if (!visible) {
            setBackgroundResource(0);
        } else if (isToday) {
            int primary = colorAccent;
            // Keeps the accent hue at alpha 2 out of 255, a nearly transparent tint that marks
            // today.
            setBackgroundColor(ColorUtils.setAlphaComponent(primary, 2));
        } else {
            setBackgroundResource(DrawableRes2.selector_day_view_backgroup);
        }
    }
    
    /**
     * Rounds to the nearest pixel. 13dp at density 1.5 gives 13*1.5+0.5 = 20.0, cast to 20; at
     * density 2.0 it gives 26.5, truncated to 26.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void updateTextStyle(boolean isToday, boolean isFirstDay, boolean isBefore) {
        // Selected cells drop the 13dp top padding, leaving room for the 26sp bold label set
        // below.
        topLayout.setPadding(0, this.isSelected() ? 0 : dpToPx(getContext(), 13), 0, 0);
        // The dot starts out visible only for clickable days. The branches below can hide it but
        // never show it again.
        dotView.setVisibility(clickable ? View.VISIBLE : View.GONE);

        // Invisible cells paint both labels white and hide the dot and the label background.
        if (!visible) {
            solarText.setTextColor(Color.WHITE);
            lunarText.setTextColor(Color.WHITE);
            dotView.setVisibility(View.GONE);
            solarText.setBackgroundResource(0);
        } else {
            if (isToday) {
                solarText.setTextColor(isSelected() ? colorAccent : colorBlack);
                lunarText.setTextColor(isSelected() ? colorAccent : colorBlack);
                // The one-argument setTextSize uses sp units.
                solarText.setTextSize(isSelected() ? 26 : 15);
                solarText.setTypeface(isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                dotView.setVisibility(isSelected() ? GONE : dotView.getVisibility());
            } else {
                // Away from today, unselected days that are not clickable use half-transparent
                // black. Today uses plain black whether or not it is clickable.
                solarText.setTextColor(isSelected() ? colorAccent : (clickable ? colorBlack : colorDisabled));
                lunarText.setTextColor(isSelected() ? colorAccent : (clickable ? colorBlack : colorDisabled));
                solarText.setTextSize(isSelected() ? 26 : 15);
                solarText.setTypeface(isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                dotView.setVisibility(isSelected() ? GONE : dotView.getVisibility());
            }
        }

    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * A highlighted decoration marks the cell disabled, so updateEnabled leaves a highlighted day
     * not enabled.
     */
    void applyDecoration(DayDecoration facade) {
        disabled = facade.isHighlighted();
        updateEnabled();
        setOverlayDrawable(facade.getBackground());
        setSelectionBackground(facade.getOverlay());
        List<SpanHolder> spans = facade.getSpans();
        // The solar label is replaced only when there are spans; with an empty list the label set
        // earlier stays. Each span covers the whole formatted label.
        if (!spans.isEmpty()) {
            String label = formatLabel();
            SpannableString newLabel = new SpannableString(formatLabel());
            for (SpanHolder span : spans) {
                newLabel.setSpan(span.span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            solarText.setText(newLabel);
        }
    }


}
