/*
 * Renders one calendar cell that stacks a weekday label, the solar day number and a lunar or event
 * caption over a state-list background, which draws a ring when the cell is checked, selected or
 * pressed. setDay works out the labels and whether the day is today, then refreshAll recolours the
 * texts and the event dot. The selection, tint, visibility and event setters each feed back into
 * refreshAll or the smaller update helpers. The solar and lunar TextViews carry an Integer tag
 * that records which colour branch last ran, so some branches can skip repeated colour work. The
 * event dot is blue, or grey once the attached event's expiry time has passed.
 */
package com.main.life.calendar.library;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.main.life.calendar.library.format.DayTextFormatter;

@SuppressLint("ViewConstructor")
class CalendarDayView extends FrameLayout {

    // 星期中文（0=周日）
    private static String[] WEEKDAY_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    // ===== 颜色常量 =====
    private static final int TEXT_COLOR_DIM = Color.parseColor("#801A2535");   // 灰色
    private static final int COLOR_GRAY     = Color.parseColor("#FFCCCCCC");   // 事件灰
    private static final int COLOR_BLUE     = Color.parseColor("#FF2777F8");   // 蓝色事件
    /**
     * These are kept as hex strings and parsed with Color.parseColor wherever they are used,
     * including for the initial baseColor.
     */
    private static String SELECTED_COLOR_HEX = "#2777F8";    // 选中背景
    private static String TEXT_COLOR_HEX = "#000016";    // 普通日期文字

    /**
     * The platform short animation time, used as the exit fade of the generated state-list
     * background.
     */
    private final int animDuration;

    /**
     * When non-null, updateBackground installs this drawable instead of building the state-list
     * background.
     */
    private Drawable selectedBackground;

    TextView weekDayView;
    TextView lunarView;
    TextView solarView;
    View backgroundLayout;
    View eventCircleView;
    View noteCircleView;
    View spaceView;

    private CalendarDay day;
    private int baseColor = Color.parseColor(SELECTED_COLOR_HEX);
    private int paddingMode = 0;
    private int tintColor = Color.BLACK;

    private Drawable customBackground = null;
    private DayTextFormatter formatter = DayTextFormatter.DEFAULT;

    /**
     * applyState clears this when the day is unselectable or hidden; the style helpers receive it
     * and use it to choose the dim colour.
     */
    public boolean visible = true;
    /**
     * updateEnabledState combines this with blocked, so the view is enabled only when enabled is
     * set and blocked is not.
     */
    private boolean enabled = false;
    private boolean blocked = false;
    private boolean today = false;

    /**
     * The event dot is shown only while this is set and the cell is not selected; see
     * updateEventCircle.
     */
    private boolean hasEvent = false;
    /**
     * Optional. Its text replaces the lunar caption, and its expiry time picks the dot colour.
     */
    private CalendarItemState event = null;
    private boolean lunarVisible = true;
    private boolean weekVisible = false;

    private boolean dotEvent = false;
    private boolean dotNote = false;

    /**
     * Reused by onDraw so that no Rect is allocated on each draw.
     */
    private final Rect clipRect = new Rect();

    /**
     * Inflates the cell layout into this FrameLayout and binds the child views. The views must be
     * bound before setDay runs, because setDay writes their text.
     */
    public CalendarDayView(Context context, CalendarDay day) {
        super(context);

        LayoutInflater.from(context).inflate(LayoutRes2.layout_of_day_view, this, true);

        weekDayView = findViewById(IdRes2.week_day_text);
        lunarView   = findViewById(IdRes2.lunar_text);
        solarView      = findViewById(IdRes2.solar_text);
        backgroundLayout    = findViewById(IdRes2.bg_layout);
        eventCircleView     = findViewById(IdRes2.calendar_circle_event_view);
        noteCircleView      = findViewById(IdRes2.note_circle_event_view);
        spaceView           = findViewById(IdRes2.v_space);

        // This is read before setBaseColor, because updateBackground passes it as the fade
        // duration of the state-list background.
        animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        setBaseColor(baseColor);
        if (Build.VERSION.SDK_INT >= 17) {
            setTextAlignment(TEXT_ALIGNMENT_CENTER);
        }

        setDay(day);

        lunarView.setVisibility(View.VISIBLE);
        solarView.setTypeface(Typeface.DEFAULT_BOLD);

        // weekVisible starts false, so the weekday label begins as GONE.
        setWeekVisible(weekVisible);
    }

    /**
     * Sets today by comparing the date with CalendarDay.today(), rewrites all three labels, then
     * restyles without forcing.
     */
    public void setDay(CalendarDay date) {
        this.day = date;
        today = CalendarDay.today().equals(date);

        setWeekDayText(getWeekDayName());
        setSolarText(getFormattedDay());
        setLunarText(getLunarText());

        refreshAll(today, false, visible);
    }

    public void setWeekDayText(String text) {
        // setText is skipped when the text is unchanged; a null text throws NullPointerException
        // at equals.
        if (!text.equals(weekDayView.getText())) {
            weekDayView.setText(text);
        }
    }

    public void setLunarText(String text) {
        if (!text.equals(lunarView.getText())) {
            lunarView.setText(text);
        }
    }

    public void setSolarText(String text) {
        if (!text.equals(solarView.getText())) {
            solarView.setText(text);
        }
    }

    /**
     * Resets the solar text to 15dp with no padding and applies the selection, which hides the dot
     * if the cell is now selected. Both colour helpers are then forced, so the selection colour
     * replaces a cached today style. refreshToday finishes with a refresh that is not forced.
     */
    public void refreshSelection(boolean selected) {
        solarView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        solarView.setPadding(0,0,0,0);
        setSelected(selected);
        updateEventCircle();
        updateSolarStyle(today, visible, true);
        updateLunarStyle(today, visible, true);
        refreshToday();
    }

    private String getWeekDayName() {
        return WEEKDAY_NAMES[day.getDayOfWeek() - 1];
    }

    /**
     * A null formatter falls back to DEFAULT. Spans on the current solar text are carried over and
     * stretched to cover the whole new text, so existing styling survives a change of formatter.
     */
    public void setFormatter(DayTextFormatter dayFormatter) {
        this.formatter = dayFormatter == null ? DayTextFormatter.DEFAULT : dayFormatter;
        CharSequence currentText = solarView.getText();
        Object[] spans = null;
        if (currentText instanceof Spanned) {
            spans = ((Spanned) currentText).getSpans(0, currentText.length(), Object.class);
        }
        String day = getFormattedDay();
        SpannableString newText = new SpannableString(day);
        if (spans != null) {
            for (Object span : spans) {
                newText.setSpan(span, 0, newText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        solarView.setText(newText);
    }

    @NonNull
    public String getFormattedDay() {
        return formatter.formatDay(day);
    }

    /**
     * Picks the caption in this order: event text when the event reports hasText, then the today
     * string, then the lunar month label on lunar day 1, otherwise the lunar day name. For
     * example, lunar day 1 of lunar month 3 gives getLunarDayLabel(context, 3).
     */
    public String getLunarText() {
        if (event != null && event.hasText()) {
            return event.getText();
        }
        if (today) {
            return getResources().getString(StringRes2.calendar_month_today);
        }
        if (day.getLunarDay() == 1) {
            return LunarFormatter.getLunarDayLabel(getContext(), day.getLunarMonth());
        }
        return LunarFormatter.getLunarDayName(getContext(), day.getLunarDay());
    }

    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
        updateBackground();
    }

    public void onTodayChanged(int intention) {
        refreshToday();
    }

    /**
     * The colour is stored, and styles are restyled with forceStyle true, only when the colour
     * actually changes.
     */
    public void setTintColor(int color) {
        if (tintColor == color) return;
        tintColor = color;
        refreshAll(today, true, visible);
    }

    /**
     * Checks again whether the day is today and refreshes, whether or not the flag changed.
     */
    public void refreshToday() {
        boolean isToday = CalendarDay.today().equals(day);
        if (today != isToday) {
            today = isToday;
        }
        refreshAll(today, false, visible);
    }

    public CalendarDay getDay() {
        return day;
    }

    private void updateEnabledState() {
        // The view stays VISIBLE if either visible or enabled is set. INVISIBLE keeps its layout
        // slot, so the grid does not shift.
        super.setEnabled(enabled && !blocked);
        setVisibility((visible || enabled) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * visible becomes true only when both selectable and isVisible hold, and the method returns
     * early if neither enabled nor that result changed. For example, enabled=true,
     * selectable=false and isVisible=true give visible=false: the view stays VISIBLE because
     * enabled is set, but its text is drawn dim.
     */
    protected void applyState(boolean enabled, boolean selectable, boolean isVisible) {
        if (this.enabled == enabled && visible == (selectable && isVisible)) return;
        this.enabled = enabled;
        visible = selectable && isVisible;
        updateEnabledState();
        refreshAll(today, false, visible);
    }

    protected void setHasEvent(boolean hasEvent) {
        this.hasEvent = hasEvent;
        updateEventCircle();
    }

    protected void setDotFlags(boolean hasEvent, boolean hasNote) {
        this.dotEvent = hasEvent;
        this.dotNote = hasNote;
        updateEventCircle();
    }

    /**
     * Non-empty event text forces the lunar line visible even when lunarVisible is false.
     * Otherwise the caption falls back to getLunarText and follows lunarVisible.
     */
    protected void setEvent(CalendarItemState event) {
        this.event = event;
        if (event != null) {
            if (event.hasText() && !TextUtils.isEmpty(event.getText())) {
                setLunarText(event.getText());
                lunarView.setVisibility(View.VISIBLE);
            } else {
                setLunarText(getLunarText());
                lunarView.setVisibility(lunarVisible ? View.VISIBLE : View.GONE);
            }
            updateCircleBackground();
        } else {
            setLunarText(getLunarText());
            lunarView.setVisibility(lunarVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * forceStyle matters only in the today branches, where a cached tag of 2 would otherwise skip
     * the colour update. The caption is worked out last, and getLunarText reads the field today,
     * not isToday.
     */
    public void refreshAll(boolean isToday, boolean forceStyle, boolean isVisible) {
        onStateUpdated(isToday, isVisible, forceStyle);
        updateSolarStyle(isToday, isVisible, forceStyle);
        updateLunarStyle(isToday, isVisible, forceStyle);
        updateCircleBackground();
        setLunarText(getLunarText());
    }

    /**
     * Returns -1 for a missing or non-Integer tag, so the first style pass never matches a cached
     * branch.
     */
    private int getTagInt(View v) {
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            return (Integer) tag;
        }
        return -1;
    }

    /**
     * Tags 1, 2 and 3 record the hidden, today and ordinary branches. A hidden day gets the dim
     * colour once. A today cell is recoloured only when its tag changes or force is set. An
     * ordinary day is recoloured on every call, which keeps the selection colour in step with
     * isSelected.
     */
    private void updateSolarStyle(boolean isToday, boolean isVisible, boolean force) {
        int cached = getTagInt(solarView);
        if (!isVisible) {
            if (cached != 1) {
                solarView.setTextColor(TEXT_COLOR_DIM);
                solarView.setTag(1);
            }
        } else {
            if (isToday) {
                if (cached != 2 || force) {
                    solarView.setTextColor(Color.parseColor(isSelected() ? SELECTED_COLOR_HEX : TEXT_COLOR_HEX));
                    solarView.setTag(2);
                }
            } else {
                solarView.setTextColor(Color.parseColor(isSelected() ? SELECTED_COLOR_HEX : TEXT_COLOR_HEX));
                if (cached != 3) solarView.setTag(3);
            }
        }
    }

    /**
     * Uses the same tag scheme as updateSolarStyle, except that a hidden day only changes its tag
     * and keeps its current colour. Visible lunar text that is not selected uses TEXT_COLOR_DIM.
     */
    private void updateLunarStyle(boolean isToday, boolean isVisible, boolean force) {
        int cached = getTagInt(lunarView);
        if (!isVisible) {
            if (cached != 1) lunarView.setTag(1);
        } else {
            if (isToday) {
                if (cached != 2 || force) {
                    lunarView.setTextColor(isSelected() ? Color.parseColor(SELECTED_COLOR_HEX) : TEXT_COLOR_DIM);
                    lunarView.setTag(2);
                }
            } else {
                lunarView.setTextColor(isSelected() ? Color.parseColor(SELECTED_COLOR_HEX) : TEXT_COLOR_DIM);
                if (cached != 3) lunarView.setTag(3);
            }
        }
    }

    // 事件小圆圈的显示与隐藏
    private void updateEventCircle() {
        // A selected cell hides the dot with INVISIBLE, which keeps its space. The spacer and the
        // note dot are set GONE on every call.
        if (hasEvent && !isSelected()) {
            if (eventCircleView.getVisibility() != View.VISIBLE) {
                eventCircleView.setVisibility(View.VISIBLE);
            }
        } else {
            if (eventCircleView.getVisibility() == View.VISIBLE) {
                eventCircleView.setVisibility(View.INVISIBLE);
            }
        }
        spaceView.setVisibility(View.GONE);
        noteCircleView.setVisibility(View.GONE);
    }

    /**
     * Starts at 0, which equals neither dot colour, so the first updateCircleBackground call
     * always paints the dot.
     */
    private int currentBgColor;
    private void updateCircleBackground() {
        // With no event the dot is blue. With an event it turns grey once the current time passes
        // getExpireMillis; for example, an expiry of 1000 and a current time of 1001 give grey.
        boolean expired = event != null && System.currentTimeMillis() > event.getExpireMillis();
        // The dot's background must be a GradientDrawable; any other drawable type throws
        // ClassCastException.
        GradientDrawable drawable = (GradientDrawable) eventCircleView.getBackground();
        if (expired) {
            if (currentBgColor != COLOR_GRAY) {
                currentBgColor = COLOR_GRAY;
                drawable.setColor(currentBgColor);
                eventCircleView.setBackground(drawable);
            }
        } else {
            if (currentBgColor != COLOR_BLUE) {
                currentBgColor = COLOR_BLUE;
                drawable.setColor(currentBgColor);
                eventCircleView.setBackground(drawable);
            }
        }
    }

    private void onStateUpdated(boolean isToday, boolean isVisible, boolean forceStyle) {
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // customBackground is drawn under the children, sized to the canvas clip and given the
        // view's drawable state, so drawables that depend on state follow pressed or selected.
        if (customBackground != null) {
            canvas.getClipBounds(clipRect);
            customBackground.setBounds(clipRect);
            customBackground.setState(getDrawableState());
            customBackground.draw(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * Builds a new state list on each call unless selectedBackground is set.
     */
    private void updateBackground() {
        if (selectedBackground != null) {
            setBackgroundDrawable(selectedBackground);
        } else {
            setBackgroundDrawable(createStateBackground(getContext(), Color.parseColor(SELECTED_COLOR_HEX), animDuration));
        }
    }

    public static int dipToPx(Context context, float dipValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 2dp at density
        // 2.75 gives 5.5 + 0.5 = 6px.
        return (int) (dipValue * displayMetrics.density + 0.5f);
    }

    /**
     * StateListDrawable uses the first entry that matches, so the order is checked, then selected,
     * then pressed, with the empty state set last as the transparent fallback. On API 21 and
     * above, a press shows a ripple masked by the ring.
     */
    private static Drawable createStateBackground(final Context c, final int color, final int animDuration) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.setExitFadeDuration(animDuration);
        drawable.addState(new int[]{android.R.attr.state_checked}, createCircleDrawable(c, color));
        drawable.addState(new int[]{android.R.attr.state_selected}, createCircleDrawable(c, color));
        if (Build.VERSION.SDK_INT >= 21) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, createRippleDrawable(c, color));
        } else {
            drawable.addState(new int[]{android.R.attr.state_pressed}, createCircleDrawable(c, color));
        }
        drawable.addState(new int[]{}, createCircleDrawable(c, Color.TRANSPARENT));
        return drawable;
    }

    private static Drawable createCircleDrawable(Context context, int color){
        ShapeDrawable ovalShape = new ShapeDrawable(new RectShape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.STROKE); // 设置非填充
                paint.setStrokeWidth(dipToPx(context, 2));// 边框宽度
                // The radius is half the shorter side minus 5dp, drawn with a 2dp stroke. For
                // example, a 100x120px cell at density 2 gives 50 - 10 = 40px with a 4px stroke.
                canvas.drawCircle(rect().centerX(), rect().centerY(), Math.min(rect().width(), rect().height()) / 2.0f - dipToPx(context, 5), paint);
            }
        });
        // The colour comes from this shader factory, which sets both gradient stops to color.
        ovalShape.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, 0, 0, 0, color, color, Shader.TileMode.REPEAT);
            }
        });
        return ovalShape;
    }

    /**
     * Ripples in color, is clipped by a white ring mask and has no content layer.
     */
    @TargetApi(21)
    private static Drawable createRippleDrawable(Context c, int color) {
        ColorStateList colors = ColorStateList.valueOf(color);
        Drawable mask = createCircleDrawable(c, Color.WHITE);
        return new RippleDrawable(colors, null, mask);
    }

    public int getItemType() {
        return 0;
    }

    /**
     * Acts only when the flag changes. An event with non-empty text keeps the caption shown,
     * whatever the flag is.
     */
    public void setLunarVisible(boolean lunarVisible) {
        if (this.lunarVisible != lunarVisible) {
            this.lunarVisible = lunarVisible;

            if (event != null && event.hasText() && !TextUtils.isEmpty(event.getText())) {
                setLunarText(event.getText());//设置了事件，显示单独事件文案
                lunarView.setVisibility(View.VISIBLE);
            } else {
                lunarView.setVisibility(lunarVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setWeekVisible(boolean visible) {
        this.weekVisible = visible;
        weekDayView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
