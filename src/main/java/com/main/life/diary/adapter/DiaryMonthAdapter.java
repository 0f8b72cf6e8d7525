/*
 * Supplies the cells of a month grid of DayModel items and creates one DiaryMonthHolder per cell,
 * which reads this adapter's package fields directly while binding. The fluent setters configure
 * whether other-month days are drawn, today's circle color and text scale, and the click listener,
 * and each returns the adapter so calls can be chained.
 */
package com.main.life.diary.adapter;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.main.life.calendar.library.CalendarDay;
import com.main.life.diary.model.DayModel;
import com.oblefen.androidclient.R;

/**
 * 月Adapter
 */
public class DiaryMonthAdapter extends BaseRecyclerAdapter<DayModel> {

    /**
     * When true, cells whose day belongs to another month are drawn and styled like the rest
     * instead of hidden.
     */
    boolean markEnabled;
    DiaryItemListener clickListener;
    int mode = 0;
    int selectedPosition = -1;
    /**
     * Today's circle fill and text multiplier both stay 0 until setCircleStyle runs, so call it
     * before binding or today's number is drawn at size 0 on a transparent circle.
     */
    int circleColor;
    float textScale;
    CalendarDay calendarDay;

    //星期
    String[] weekNames;

    public DiaryMonthAdapter(Context context, CalendarDay calendarDay) {
        super(context);
        this.calendarDay = calendarDay;
        // Must follow super(context), since loadWeekNames reads the inherited context field.
        weekNames = loadWeekNames();
    }

    private String[] loadWeekNames(){
        return this.context.getResources().getStringArray(R.array.week_array);
    }



    @Override
    protected BaseRecyclerAdapter$BaseViewHolder createEmptyViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports view type 2, so all cells share one layout.
        return 2;
    }

    @Override
    public BaseRecyclerAdapter$BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        return new DiaryMonthHolder(this, LayoutInflater.from(context).inflate(R.layout.itm_of_dairy_day, parent, false));
    }

    public DiaryMonthAdapter setClickListener(DiaryItemListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    final Drawable getCircleDrawable(int color) {
        return buildCircleDrawable(color);
    }

    /**
     * Builds a new oval on each call, so no two cells share a drawable, and the shader ignores the
     * size passed to resize.
     */
    static Drawable buildCircleDrawable(final int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        // Fills the oval with a single solid color.
        drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, 0, 0, 0, color, color, Shader.TileMode.REPEAT);
            }
        });
        return drawable;
    }

    public DiaryMonthAdapter setCircleStyle(int circleColor, float textScale) {
        this.circleColor = circleColor;
        this.textScale = textScale;
        return this;
    }

    public DiaryMonthAdapter setMarkEnabled(boolean markEnabled) {
        this.markEnabled = markEnabled;
        return this;
    }

}
