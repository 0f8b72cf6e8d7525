/*
 * Draws one room's bookings as a simple column: an all-day band at the top, a divider at each hour
 * boundary, and for each meeting a light bar with an accent stripe and label. Each bar is placed
 * by its start and end time at a fixed pixels-per-minute scale. Tapping selects either the all-day
 * band or one hour slot. Lifting inside it notifies the RectClickListener with that range and
 * whether it overlaps any meeting. The hour grid starts at y = 0, so the all-day band covers the
 * top of hour 0 rather than adding its own row.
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

/**
 * 空白会议室占用信息简单长条
 *
 */
public class MeetingUseRectView extends View {

    public interface RectClickListener {
        void onSelect(MeetingUseRectView view, int fromHour, int fromMinute, int endHour, int endMinute, boolean busy);
    }

    Paint borderPaint;
    Paint bgPaint;
    Paint textPaint;
    Paint busyPaint;

    /**
     * Pixel height of one hour (64dp); minutes scale linearly within it, at 64/60 dp each.
     */
    float hourHeight;
    float allDayHeight;

    int textHeight;
    float barWidth;
    float barPadding;

    private String meetingId;
    private ArrayList<MeetingItem> meetings = new ArrayList<>();

    RectF selectionRect = new RectF();
    int startHour, startMinute, endHour, endMinute;
    float downX, downY;

    RectClickListener listener;

    public MeetingUseRectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public MeetingUseRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {

        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();

        // 高度
        hourHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, metrics);
        allDayHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22.0f, metrics);
        float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, metrics);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(0xFFEBEBEB);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(lineWidth);

        bgPaint = new Paint();
        bgPaint.setColor(0xFFF3F3F3);

        busyPaint = new Paint();
        busyPaint.setColor(0xFFD3EAFD);

        barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);
        barPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
        float textSize =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF2196F3);
        textPaint.setTextSize(textSize);

        // 取一个示例文字算高度
        Rect textBounds = new Rect();
        String demoText = "中ayf";
        textPaint.getTextBounds(demoText, 0, demoText.length(), textBounds);
        textHeight = textBounds.height();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();

        // 全天部分
        canvas.drawRect(0, 0, width, allDayHeight, bgPaint);


        // 小时个数
        int hourCount = (int) (height / (int) hourHeight);

        // Draws each line at a slot's bottom edge. A height of 640 with hourHeight 64 gives 10
        // lines at 64, 128, … 640.
        for (int i = 0; i < hourCount; i++) {
            float startY = i * hourHeight;
            float endY = startY + hourHeight;
            canvas.drawLine(0, endY, width, endY, borderPaint);
        }

        // 显示选区背景
        if (selectionRect.width() > 0 && selectionRect.height() > 0) {
            canvas.drawRect(selectionRect, bgPaint);
        }

        drawMeetings(canvas);
    }

    protected void drawAllDayItem(Canvas canvas, String text) {
        // Centers the label's baseline in the band: textHeight + (allDayHeight − textHeight)/2.
        drawBar(canvas, text, 0, allDayHeight, textHeight + (allDayHeight - textHeight) / 2.0f);
    }

    /**
     * Converts a time to y as hour × hourHeight + minute × hourHeight/60, so 9:30 maps to 9.5 ×
     * hourHeight. Items starting in hour 0 have only their top pushed down by allDayHeight, which
     * keeps them off the all-day band.
     */
    protected void drawItem(Canvas canvas, int fromHour, int fromMinute, int endHour, int endMinute, String text) {

        float minuteHeight = hourHeight / 60;
        float startY = fromHour * hourHeight + fromMinute * minuteHeight;
        float endY = endHour * hourHeight + minuteHeight * endMinute;

        // 相加全天的高度
        if (fromHour == 0) {
            startY += allDayHeight;
        }

        // The baseline sits textHeight + barPadding below the bar's top, so the label hangs just
        // inside the bar.
        drawBar(canvas, text, startY, endY, textHeight + startY + barPadding);
    }

    /**
     * busyPaint is recolored for the fill and then for the stripe, so the fill color must be set
     * again on every call.
     */
    private void drawBar(Canvas canvas, String text, float startY, float endY, float textY) {
        busyPaint.setColor(0xFFD3EAFD);
        canvas.drawRect(0, startY, getWidth(), endY, busyPaint);
        busyPaint.setColor(0xFF2196F3);
        canvas.drawRect(0, startY, barWidth, endY, busyPaint);
        canvas.drawText(text, barWidth + barPadding, textY, textPaint);
    }

    private void drawMeetings(Canvas canvas) {
        for (MeetingItem item : meetings) {
            if (item.isAllDay()) {
                // 画全天
                drawAllDayItem(canvas, item.getLabel());
            } else {
                drawItem(canvas, item.getStartHour(), item.getStartMinute(), item.getEndHour(), item.getEndMinute(), item.getLabel());
            }
        }
    }

    // 清除选区
    private void clearSelection() {
        selectionRect.set(0, 0, 0, 0);
        invalidate();
    }

    /**
     * 根据坐标设置选区范围
     */
    private void selectAt(float x, float y) {
        // The tap falls into one of three zones. Inside the all-day band it selects 0:00–23:59,
        // and in the rest of the first hour it selects 0:00–1:00 below the band. Elsewhere the
        // slot is y / hourHeight truncated: y = 200 with hourHeight 64 gives hour 3, i.e.
        // 3:00–4:00.
        if (y <= allDayHeight) {
            selectionRect.set(0, 0, getWidth(), allDayHeight);
            setSelectedRange(0, 0, 23, 59);
            return;
        }
        if (y <= hourHeight) {
            selectionRect.set(0, allDayHeight, getWidth(), hourHeight);
            setSelectedRange(0, 0, 1, 0);
            return;
        }

        int hour = (int) (y / hourHeight);
        selectionRect.set(0, hour * hourHeight, getWidth(), (hour + 1) * hourHeight);
        setSelectedRange(hour, 0, hour + 1, 0);
    }

    /**
     * A range ending at hour 24 is clamped to 23:59, e.g. tapping hour 23 yields 23:00–23:59.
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
     * Compares ranges in minutes of the day. They overlap when each starts before the other ends,
     * so 9:00–10:00 and 10:00–11:00 only touch and do not count as busy. All-day items are
     * compared by their stored start and end times like any other.
     */
    private boolean isBusy(int startHour, int startMinute, int endHour, int endMinute) {
        int startTotal = startHour * 60 + startMinute;
        int endTotal = endHour * 60 + endMinute;

        for (MeetingItem item : meetings) {
            int iStart = item.getStartHour() * 60 + item.getStartMinute();
            int iEnd = item.getEndHour() * 60 + item.getEndMinute();
            if (startTotal < iEnd && endTotal > iStart) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();

        switch (actionMasked) {
            // Every touch down is claimed, so this view always gets the matching up or cancel that
            // ends the selection.
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                selectAt(downX, downY);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float upX = event.getX();
                float upY = event.getY();
                // Fires only when the lift lands inside the slot highlighted on down; an empty
                // rect after a clear contains no point, so no stray notification happens.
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


    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingOnClickListener(RectClickListener listener) {
        this.listener = listener;
    }

}
