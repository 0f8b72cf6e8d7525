/*
 * Renders one cell in the month grid: it inflates a layout holding the day label, formats the
 * day's text, styles the cell for today versus other days, and draws an optional background
 * drawable plus two vertical edge lines. MonthView binds a day, then updateState sets the enabled
 * and visible flags, and applyDecoration overlays drawables, spans and the dimmed state. Styling
 * reads the visible flag as it stands when updateStyle runs, which happens during bindDay,
 * setDayTint and setDayBorderColor.
 */
package com.main.life.calendar.library.month;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.DrawableRes2;
import com.main.life.calendar.library.IdRes2;
import com.main.life.calendar.library.LayoutRes2;
import com.main.life.calendar.library.format.DayTextFormatter;

import java.util.List;

@SuppressLint("ViewConstructor")
class DayView extends FrameLayout {

    private static final int normalTextColor = Color.parseColor("#1A2734");
    private static final int disabledTextColor = Color.parseColor("#FF999999");
    private static final int outsideTextColor = Color.parseColor("#939AA1");
    private static final int dayBackgroundColor = Color.parseColor("#F7F9FA");
    private static final int selectedColor = Color.parseColor("#2777F8");
    private int dayTextColor = Color.GRAY;
    private int dayTint = Color.TRANSPARENT;
    private int dayBorderColor = Color.BLACK;
    private final int animationTime;

    TextView label;
    View topLayout;

    private CalendarDay day;
    private Drawable backgroundDrawable = null;
    private Drawable selectionDrawable;
    private DayTextFormatter formatter = DayTextFormatter.DEFAULT;
    /**
     * Public so MonthView's click handler can decide whether a clicked cell is shown as selected.
     */
    public boolean visible = true;
    private boolean enabled = false;
    /**
     * True while the applied decoration is dimmed; keeps the view disabled whatever enabled says.
     */
    private boolean blocked = false;

    private final Rect clipRect = new Rect();

    public DayView(Context context, CalendarDay day) {
        super(context);
        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(
                LayoutRes2.layout_of_day_view_month, this, true);
        label = (TextView)findViewById(IdRes2.solar_text);
        topLayout = findViewById(IdRes2.top_layout);
        animationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        setDayTextColor(dayTextColor);
        // setTextAlignment exists only from API 17, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextAlignment(TEXT_ALIGNMENT_CENTER);
        }
        bindDay(day);
    }

    /**
     * Measures the top section with unspecified constraints, giving its natural height; MonthView
     * passes this to each week row renderer.
     */
    public int measureTopHeight() {
        topLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return topLayout.getMeasuredHeight();
    }

    public void bindDay(CalendarDay day) {
        this.day = day;
        setLabelText(getDayText());
        updateStyle(day);
    }

    public void setLabelText(String label) {
        this.label.setText(label);
    }

    public void setDaySelected(boolean daySelected) {
        setSelected(daySelected);
    }

    public void setFormatter(DayTextFormatter formatter) {
        // A null formatter falls back to DEFAULT, so getDayText always has a formatter to call.
        this.formatter = formatter == null ? DayTextFormatter.DEFAULT : formatter;
        Object[] spans = null;
        if ((Object) "" instanceof Spanned) {
            spans = ((Spanned) (Object) "").getSpans(0, "".length(), Object.class);
        }
        SpannableString spanned = new SpannableString(getDayText());
        if (spans != null) {
            for (Object span : spans) {
                spanned.setSpan(span, 0, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        label.setText(spanned);
    }

    @NonNull
    public String getDayText() {
        return formatter.formatDay(day);
    }

    public void setDayTextColor(int dayTextColor) {
        this.dayTextColor = dayTextColor;
        clearCache();
    }

    public void setDayTint(int dayTint) {
        this.dayTint = dayTint;
        updateStyle(day);
    }

    public void setDayBorderColor(int dayBorderColor) {
        this.dayBorderColor = dayBorderColor;
        updateStyle(day);
    }

    /**
     * A new drawable from the constant state is used so bounds and state set here do not change
     * other views sharing the source drawable; null clears it.
     */
    public void setSelectionDrawable(Drawable selectionDrawable) {
        if (selectionDrawable == null) {
            this.selectionDrawable = null;
        } else {
            this.selectionDrawable = selectionDrawable.getConstantState()
                    .newDrawable(getResources());
        }
        clearCache();
    }

    /**
     * Copied the same way as the selection drawable; invalidate schedules onDraw to paint it.
     */
    public void setDayBackground(Drawable background) {
        if (background == null) {
            backgroundDrawable = null;
        } else {
            backgroundDrawable = background.getConstantState().newDrawable(getResources());
        }
        invalidate();
    }

    public CalendarDay getDay() {
        return day;
    }

    private void clearCache() {
    }

    private void refreshEnabled() {
        // Enabled only when updateState allowed it and no dimmed decoration is applied.
        super.setEnabled(enabled && !blocked);
        // INVISIBLE keeps the cell's space, so the seven-column grid does not shift. Example: a
        // day outside the month with showOtherMonths false has enabled and visible both false and
        // is hidden; with showOtherMonths true it stays VISIBLE.
        setVisibility(!visible && !enabled ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The enabled flag takes showOtherMonths, while visible requires the day to be both within the
     * min-max range and in the page's month.
     */
    protected void updateState(boolean showOtherMonths, boolean enabled, boolean belongToMonth) {
        this.enabled = showOtherMonths;
        this.visible = belongToMonth && enabled;
        refreshEnabled();
    }

    private void updateStyle(CalendarDay day) {
        CalendarDay today = CalendarDay.today();
        boolean isToday = today.equals(day);
        boolean isFirstDay = day.getDay() == 1;
        boolean belongToMonth = today.isSameMonth(day);
        updateBackground(isToday);
        updateTextStyle(isToday, isFirstDay, belongToMonth);
    }

    private void updateBackground(boolean isToday) {
        if (!visible) {
            setBackgroundResource(0);
        } else {
            if (isToday) {
                // 2 % 256 is 2, so today's cell gets selectedColor at alpha 2 of 255, a faint
                // tint; other visible days use the selector resource, and hidden ones lose their
                // background through resource 0.
                int temp = 2 % 256;
                setBackgroundColor(ColorUtils.setAlphaComponent(selectedColor, temp));
            }else{
                setBackgroundResource(DrawableRes2.selector_day_view_backgroup);
            }

        }
    }

    private void updateTextStyle(boolean isToday, boolean isFirstInWeek, boolean belongToMonth) {
        if (!visible) {
            label.setTextColor(outsideTextColor);
            label.setBackgroundColor(dayBackgroundColor);
        } else {
            if (isToday) {
                label.setTextColor(Color.WHITE);
                label.setTextSize(15);
                label.setBackgroundColor(selectedColor);
            } else {
                label.setTextColor(normalTextColor);
                label.setTextSize(15);
                label.setBackgroundColor(dayBackgroundColor);
            }
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // The drawable is stretched to the clip bounds and given the view's current drawable
        // state, so state-based drawables show their pressed or selected look.
        if (backgroundDrawable != null) {
            canvas.getClipBounds(clipRect);
            backgroundDrawable.setBounds(clipRect);
            backgroundDrawable.setState(getDrawableState());
            backgroundDrawable.draw(canvas);
        }
        Paint paint = new Paint();
        paint.setColor(dayBackgroundColor);
        paint.setStrokeWidth(4.0f);
        canvas.drawLine(0, label.getHeight(), 0, getHeight(), paint);
        canvas.drawLine(getWidth(), label.getHeight(), getWidth(), getHeight(), paint);
        paint.reset();
        super.onDraw(canvas);

    }

    void applyDecoration(DayDecoration decoration) {
        // The dimmed flag is applied first, then both drawables are replaced; a null drawable in
        // the decoration clears the one shown before.
        blocked = decoration.isDimmed();
        refreshEnabled();
        setDayBackground(decoration.getDayDrawable());
        setSelectionDrawable(decoration.getBackgroundDrawable());
        List<DaySpan> spans = decoration.getSpans();
        // Each span covers the whole label text; with no spans the label text is left as it is.
        if (!spans.isEmpty()) {
            String text = getDayText();
            SpannableString spannable = new SpannableString(getDayText());
            for (DaySpan daySpan : spans) {
                spannable.setSpan(daySpan.span, 0, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            label.setText(spannable);
        }
    }
}
