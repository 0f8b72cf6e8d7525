/*
 * Shows one meeting room's occupancy for a day as 24 hour rows beside a time column, with meeting
 * bars drawn on top and tap-to-select on an hour row. Row heights come from countByHour: an hour
 * with two or more entries gets that many rows. getDefaultHeight, run from onMeasure, rebuilds
 * hourPositions with each row's top y, and drawing and hit-testing read that map. A touch down
 * right of the time column highlights the row under it. Lifting inside that row sends the hour
 * range and a busy flag to the DayClickListener, and every up or cancel clears the highlight.
 */
package com.melverel.calendar.library.meeting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 空白会议室当天占用信息
 */
public class MeetingUseDayView extends View {

    /**
     * Receives a tapped hour range. An end of 24:00 arrives as 23:59, and busy is true in all-day
     * mode or when the start hour has a nonzero count.
     */
    public interface DayClickListener {
        void onSelect(MeetingUseDayView view, int fromHour, int fromMinute, int endHour, int endMinute, boolean busy);
    }

    Paint labelPaint;
    Paint linePaint;
    Paint allDayPaint;

    Paint busyPaint;
    Paint occupiedTextPaint;

    float hourHeight;
    float timeColumnWidth;

    Rect textBounds = new Rect();
    /**
     * Entry count per hour, keyed by hourKey (for example "9-10"); a missing key counts as 0.
     */
    HashMap<String, Integer> countByHour = new HashMap<>();

    float startY;
    float topOffset;
    /**
     * Top y of each hour row for keys 0 to 23, plus key 24 for the bottom of the last row.
     * getDefaultHeight fills it during measure, so drawing and touch handling need a measure pass
     * to have happened first.
     */
    HashMap<Integer, Float> hourPositions = new HashMap<>();

    private boolean allDay;

    private ArrayList<MeetingItem> meetings = new ArrayList<>();

    float barWidth;
    float padding;
    float lineWidth;
    /**
     * Pixel height of a sample string measured with occupiedTextPaint; it is used to place meeting
     * titles vertically.
     */
    int textHeight;

    RectF selectionRect = new RectF();
    /**
     * The range from the last selectAt, read by notifySelected on touch up.
     */
    int startHour, startMinute, endHour, endMinute;
    float downX, downY;

    MeetingUseDayView.DayClickListener listener;

    public MeetingUseDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public MeetingUseDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {

        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();

        // 高度
        hourHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
        timeColumnWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, metrics);
        topOffset = 0;
        startY = 0;

        float textSize =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, metrics);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(0xFF999999);
        labelPaint.setTextSize(textSize);

        // The grid stroke uses this local 0.5dp width; the 1dp field of the same name is assigned
        // separately below.
        float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, metrics);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xFFE5E5E5);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);

        allDayPaint = new Paint();
        allDayPaint.setColor(0xFFF3F3F3);

        busyPaint = new Paint();
        busyPaint.setColor(0xFFD3EAFD);

        barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
        this.lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, metrics);
        textSize =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, metrics);
        occupiedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        occupiedTextPaint.setColor(0xFF2196F3);
        occupiedTextPaint.setTextSize(textSize);

        // A local Rect is measured here, so the shared textBounds field stays free for draw-time
        // use.
        Rect textBounds = new Rect();
        String demoText = "55占用";
        occupiedTextPaint.getTextBounds(demoText, 0, demoText.length(), textBounds);
        textHeight = textBounds.height();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever width the parent offers and ignores the height spec. The height is always
        // the sum of the hour rows, e.g. 24 rows of 20dp give 480dp when no hour has two or more
        // entries.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, getDefaultHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Walks hours 0 to 23 from startY, adding count × hourHeight for an hour with count 2 or more
     * and one hourHeight for count 0 or 1. A count of 3 therefore adds 3 × hourHeight. It refills
     * hourPositions as a side effect, so it must run before onDraw or selectAt read the map.
     */
    private int getDefaultHeight() {
        float startY = this.startY;
        for (int i = 0; i < 24; i++) {
            hourPositions.put(i, startY);
            int count = getHourCount(i);
            if (count >= 2) {
                startY += count * hourHeight;
            } else {
                startY += hourHeight;
            }
        }
        hourPositions.put(24, startY);
        return (int) (topOffset + startY);
    }

    private String hourKey(int i) {
        return i + "-" + (i + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // In all-day mode neither the grid nor a selection highlight is drawn; meetings are drawn
        // on top in both modes.
        if (allDay) {
            drawAllDay(canvas);
        } else {
            drawHourLines(canvas);
            // 显示选区背景
            if (selectionRect.width() > 0 && selectionRect.height() > 0) {
                canvas.drawRect(selectionRect, allDayPaint);
            }
        }

        drawMeetings(canvas);
    }

    private void drawHourLines(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();

        // 时间竖线
        canvas.drawLine(timeColumnWidth, 0, timeColumnWidth, height, linePaint);

        // 先画线再画文字
        int size = hourPositions.size() - 1;
        // size is 24 (keys 0 to 24, minus one), so lines and labels go at the tops of rows 1 to
        // 23. The top of row 0 and the bottom of row 23 get no line. Labels are centered in the
        // time column and vertically on their line.
        for (int i = 1; i < size; i++) {
            float y = hourPositions.get(i);
            canvas.drawLine(timeColumnWidth, y, width, y, linePaint);

            String text = i < 10 ? "0" + i + ":00" : i + ":00";
            labelPaint.getTextBounds(text, 0, text.length(), textBounds);

            float tx = (timeColumnWidth - textBounds.width()) / 2.0f;
            canvas.drawText(text, tx, y + textBounds.height() / 2.0f, labelPaint);
        }
    }

    private void drawMeetings(Canvas canvas) {
        for (MeetingItem item : meetings) {
            drawMeeting(canvas, item);
        }
    }

    /**
     * Places the title from the item's pixel bounds. For an item taller than one hour, the
     * baseline is textHeight + padding below its top. Otherwise the title is centered: top 100,
     * bottom 120 and textHeight 12 give a baseline of 100 + 12 + (20 − 12)/2 = 116.
     */
    protected void drawMeeting(Canvas canvas, MeetingItem item) {
        float startY = item.getTop();
        float endY = item.getBottom();

        float y = startY + textHeight;
        if (endY - startY > hourHeight) {
            y += padding;
        } else {
            y += (endY - startY - textHeight) / 2.0f;
        }
        drawBar(canvas, item.getTitle(), startY, endY, y);
    }

    /**
     * 画一个占用的条
     */
    private void drawBar(Canvas canvas, String text, float startY, float endY, float textY) {
        // busyPaint is recolored for the light fill and then for the accent stripe, so the fill
        // color has to be set again at the start of every call.
        busyPaint.setColor(0xFFD3EAFD);
        canvas.drawRect(timeColumnWidth, startY, getWidth(), endY, busyPaint);
        busyPaint.setColor(0xFF2196F3);
        canvas.drawRect(timeColumnWidth, startY, timeColumnWidth + barWidth, endY, busyPaint);
        canvas.drawText(text, timeColumnWidth + barWidth + padding, textY, occupiedTextPaint);
    }

    /**
     * Fills one hour-high band across the full width and centers the label within the time column
     * and the band.
     */
    private void drawAllDay(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), hourHeight, allDayPaint);

            String text = "全天";
            labelPaint.getTextBounds(text, 0, text.length(), textBounds);

            float tx = (timeColumnWidth - textBounds.width()) / 2.0f;
            float ty = (hourHeight - textBounds.height()) / 2.0f + textBounds.height();

            canvas.drawText(text, tx, ty, labelPaint);
    }

    private int getHourCount(int i) {
        String key = hourKey(i);
        Integer count = countByHour.get(key);
        if (count != null) {
            return count;
        }
        return 0;
    }

    // 清除选区
    private void clearSelection() {
        selectionRect.set(0, 0, 0, 0);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                // 时间列区域不处理
                downX = event.getX();
                downY = event.getY();
                // Returning true only for touches right of the time column claims the gesture, so
                // ACTION_UP reaches this view. Touches on the time column fall through to super
                // and leave the selection empty.
                if (downX > timeColumnWidth) {
                    selectAt(downX, downY);
                    invalidate();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                float upX = event.getX();
                float upY = event.getY();
                // A tap counts only if the finger lifts inside the row highlighted on down;
                // dragging out notifies nothing. After a clear the rect is empty and contains
                // nothing, so an up without a qualifying down never notifies.
                if (selectionRect.contains(upX, upY)) {
                    playSoundEffect(SoundEffectConstants.CLICK);
                    // 动作结束，回调
                    notifySelected();
                }
                clearSelection();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                clearSelection();
                break;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Always returns false, and onTouchEvent ignores the result.
     */
    protected boolean notifySelected() {
        if (listener != null) {
            boolean busy = isBusy(startHour, startMinute, endHour, endMinute);
            listener.onSelect(this, startHour, startMinute, endHour, endMinute, busy);
        }

        return false;
    }

    /**
     * 根据坐标设置选区范围
     */
    private void selectAt(float x, float y) {

        // Finds the row whose interior holds y using hourPositions, giving a whole-hour range such
        // as 9:00–10:00 for row 9. A y exactly on a boundary, or below the last row, matches
        // nothing and leaves the rect and range as they were.
        for (int i = 0; i < 24; i++) {
            float startY = hourPositions.get(i);
            float endY = hourPositions.get(i + 1);
            if (y > startY && y < endY) {
                selectionRect.set(timeColumnWidth, startY, getWidth(), endY);
                setSelectedRange(i, 0, i + 1, 0);
                break;
            }
        }
    }

    /**
     * A range ending at hour 24 is clamped to 23:59, so selecting row 23 yields 23:00–23:59.
     */
    private void setSelectedRange(int startHour, int startMinute, int endHour, int endMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        if (this.endHour > 23) {
            this.endHour = 23;
            this.endMinute = 59;
        }
    }

    /**
     * Only allDay and the start hour's count decide the result; the end time and the minutes play
     * no part.
     */
    private boolean isBusy(int startHour, int startMinute, int endHour, int endMinute) {
        return allDay || getHourCount(startHour) > 0;
    }

    public void setMeetingOnClickListener(MeetingUseDayView.DayClickListener listener) {
        this.listener = listener;
    }

}
