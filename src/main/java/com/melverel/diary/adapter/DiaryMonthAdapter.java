/*
 * Lays out a month grid of DiaryDayChange cells in one shared cell layout; bind tells week-name
 * header cells (day type 1) apart from day cells. Cell height comes from a dimension resource and
 * the item count. Day cells are styled as selected, today or plain, with an event dot when the day
 * has events. The chained setters store values that bind reads, so they take effect at the next
 * bind. The lambda registered on each day's bg_layout briefly shows a pressed style and reports
 * the day to the DayClickListener.
 */
package com.melverel.diary.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.diary.model.DiaryDayChange;

public class DiaryMonthAdapter extends DiaryBaseAdapter<DiaryDayChange> {

    int columnOffset = 0;
    int selectedPosition = -1;
    CalendarDay selectedDay;
    DayClickListener dayClickListener;
    /**
     * Multiplies the 12 dip base text size of the selected day; it stays 0 until setCircleStyle
     * runs.
     */
    float textScale;
    /**
     * Loaded once in the constructor and indexed by adapter position for header cells, so header
     * cells must sit at positions below the array length.
     */
    String[] weekNames;
    /**
     * When false, days outside the month are hidden entirely.
     */
    boolean showEvents;
    /**
     * Fill color of the selected day's oval; it is 0, fully transparent, until setCircleStyle
     * runs.
     */
    int selectedColor;

    public DiaryMonthAdapter(Context context, CalendarDay selectedDay) {
        super(context);
        this.selectedDay = selectedDay;
        weekNames = loadWeekNames();
    }

    @Override
    public int getItemViewType(int position) {
        // Header and day cells share a single view type and layout and differ only in how bind
        // fills it.
        return 2;
    }

    private String[] loadWeekNames() {
        return context.getResources().getStringArray(R.array.week_array);
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        DiaryMonthHolder holder = new DiaryMonthHolder(
                LayoutInflater.from(context).inflate(R.layout.itm_of_dairy_day, parent, false));
        return holder;
    }

    @Override
    protected ViewHolder createEmptyViewHolder(ViewGroup parent) {
        return null;
    }

    public DiaryMonthAdapter setDayClickListener(DayClickListener dayClickListener) {
        this.dayClickListener = dayClickListener;
        return this;
    }

    private Drawable getCircleDrawable(final int color) {
        return createOvalDrawable(color);
    }

    private static Drawable createOvalDrawable(final int color) {

        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        oval.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // Start and end colors match, so the gradient paints the oval in one flat color at
                // any size.
                return new LinearGradient(0, 0, 0, 0, color, color, Shader.TileMode.REPEAT);
            }
        });
        return oval;
    }

    public DiaryMonthAdapter setCircleStyle(int color, float textScale) {
        this.selectedColor = color;
        this.textScale = textScale;
        return this;
    }

    public DiaryMonthAdapter setShowEvents(boolean showEvents) {
        this.showEvents = showEvents;
        return this;
    }

    class DiaryMonthHolder extends ViewHolder {
        @BindView(R.id.bg_layout)
        RelativeLayout bg_layout;
        @BindView(R.id.solar_text)
        TextView solar_text;
        @BindView(R.id.info_text)
        TextView info_text;
        @BindView(R.id.circle_event_view)
        View circle_event_view;

        public DiaryMonthHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final View view, int position) {
            // Heights are counted in padding units of half the dimension. A 40 px dimension gives
            // padding 20, so a cell is 100 px with more than 42 items and 120 px otherwise.
            int scalePaddingDim = context.getResources().getDimensionPixelSize(R.dimen.login_register_btn_plr);
            int padding = scalePaddingDim / 2;
            final DiaryDayChange dayChange = getItem(position);
            boolean isSixRows = getItemCount() > 42;
            int height;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (isSixRows) {
                height = 5 * padding;
            } else {
                height = 6 * padding;
            }
            if (dayChange.getDayType() == 1) {
                // Header cells lose 0.3 padding, and the compound assignment truncates back to
                // int; padding 25 turns 150 into 142.
                height -= padding * 0.3;
            }
            lp.height = height;
            view.setLayoutParams(lp);
            if (dayChange.getDayType() == 1) {
                bg_layout.setVisibility(View.VISIBLE);
                // Header cells get a white oval and no event dot, and they show
                // weekNames[position] instead of a day number.
                ThemeUtils.setBackground(bg_layout, createOvalDrawable(Color.WHITE));
                circle_event_view.setVisibility(View.GONE);
                info_text.setText(weekNames[position]);
                info_text.setVisibility(View.VISIBLE);
                solar_text.setVisibility(View.GONE);
            } else {
                info_text.setVisibility(View.GONE);
                solar_text.setVisibility(View.VISIBLE);
                // Day cells start from a 12 dip base text size.
                bindDay(position, 12, dayChange);
            }
        }

        private void bindDay(int position, int initialTextSize, DiaryDayChange day) {
            // Out-of-month days are hidden only when showEvents is false; the lambda below is
            // registered on bg_layout either way.
            if (!showEvents && day.isOutOfMonth()) {
                bg_layout.setVisibility(View.GONE);
                circle_event_view.setVisibility(View.GONE);
            } else {
                bg_layout.setVisibility(View.VISIBLE);
                // Selected wins over today: a selected day gets selectedColor and textScale. Today
                // and plain days use 1.3 times 12, that is 15.6 dip.
                if (day.isSelected()) {
                    ThemeUtils.setBackground(bg_layout, getCircleDrawable(selectedColor));
                    solar_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, initialTextSize * textScale);
                    solar_text.setTextColor(Color.WHITE);
                    ThemeUtils.setBackground(circle_event_view, ContextCompat
                            .getDrawable(context, R.drawable.shape_circle_not_stroke_drawable_white));
                } else if (day.isToday()) {
                    solar_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, initialTextSize * 1.3f);
                    solar_text.setTextColor(ContextCompat.getColor(context, R.color.white));
                    ThemeUtils.setBackground(bg_layout, createOvalDrawable(Color.BLACK));
                    ThemeUtils.setBackground(circle_event_view, ContextCompat
                            .getDrawable(context, R.drawable.shape_circle_not_stroke_drawable_white));
                } else {
                    solar_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, initialTextSize * 1.3f);
                    if (day.isOutOfMonth()) {
                        solar_text.setTextColor(ContextCompat.getColor(context, R.color.item_info_color));
                    } else {
                        solar_text.setTextColor(ContextCompat.getColor(context, R.color.item_title_color));
                    }
                    ThemeUtils.setBackground(circle_event_view, ContextCompat
                            .getDrawable(context, R.drawable.shape_circle_not_stroke_drawable_orange));
                    ThemeUtils.setBackground(bg_layout, createOvalDrawable(Color.TRANSPARENT));
                }
                solar_text.setText(String.valueOf(day.getDayOfMonth()));
                // The dot's drawable is chosen above (white on dark ovals, orange on plain ones),
                // and its visibility follows hasEvent.
                circle_event_view.setVisibility(day.hasEvent() ? View.VISIBLE : View.GONE);
            }
            // For an unselected day, the lambda applies the today style at once. It then starts a
            // 50 ms animation on bg_layout that requests no property change; its end callback
            // restores the plain colors by month membership. A selected day keeps its style.
            com.a.a.b.c_2.a(bg_layout).d(v -> {
                if (!day.isSelected()) {
                    solar_text.setTextColor(ContextCompat.getColor(context, R.color.white));
                    ThemeUtils.setBackground(bg_layout, createOvalDrawable(Color.BLACK));
                    ThemeUtils.setBackground(circle_event_view, ContextCompat
                            .getDrawable(context, R.drawable.shape_circle_not_stroke_drawable_white));
                    bg_layout.animate().setDuration(50).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (day.isOutOfMonth()) {
                                solar_text.setTextColor(ContextCompat.getColor(context, R.color.item_info_color));
                            } else {
                                solar_text.setTextColor(ContextCompat.getColor(context, R.color.item_title_color));
                            }
                            ThemeUtils.setBackground(circle_event_view, ContextCompat
                                    .getDrawable(context, R.drawable.shape_circle_not_stroke_drawable_orange));
                            ThemeUtils.setBackground(bg_layout, createOvalDrawable(Color.TRANSPARENT));
                        }
                    }).start();
                }
                // The day is reported only when DiaryUtils.isAlive(context) returns true and a
                // listener is set, without waiting for the 50 ms restore.
                if (DiaryUtils.isAlive(context) && dayClickListener != null) {
                    dayClickListener.onDayClick(day);
                }
            });
        }
    }

    /**
     * Receives the DiaryDayChange bound to the cell whose lambda ran.
     */
    public interface DayClickListener {
        void onDayClick(DiaryDayChange day);
    }
}
