/*
 * Draws a day as equal 64dp hour rows, with a 22dp all-day header over the top of the first row,
 * and lets the user tap a slot. Timed events become blocks placed at minutes times hourHeight/60,
 * while all-day events are drawn into the header. A touch down sets selectionRect and the selected
 * times. A release inside that rectangle sends the range to the MeetingUseRectListener, together
 * with a busy flag computed from overlap with the events. Sizes are converted to pixels once in
 * init, and the view size comes from View's default measurement.
 */
package com.main.life.calendar.library.meeting;

import android.content.Context;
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

public class MeetingUseRectView extends View {

    Paint borderPaint;//边界画笔
    Paint backgroundPaint;//背景画笔
    Paint busyPaint;//刷繁忙
    Paint textPaint;//文本画笔

    private String meetingId;//会议标识

    float hourHeight;//时高
    float headerHeight;//头部高

    /**
     * Bounds height of the sample "中ayf" at 12sp; drawHeader and drawEventAt use it to place label
     * baselines below block tops.
     */
    int textHeight;//文本高
    float textPadding;//文本间距
    float barWidth;//竖条宽

    /**
     * Drawn in list order, so later events paint over earlier ones.
     */
    private ArrayList<MeetingEvent> events = new ArrayList<>();
    RectF selectionRect = new RectF();

    int selectedStartHour, selectedStartMinute;
    int selectedEndHour, selectedEndMinute;
    float touchDownX, touchDownY;

    MeetingUseRectListener listener;


    public MeetingUseRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public MeetingUseRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        hourHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, dm);
        headerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, dm);

        float borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(0xffebebeb);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xfff3f3f3);

        busyPaint = new Paint();
        busyPaint.setColor(0xffd3eafd);

        barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
        textPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm);

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xff2196f3);
        textPaint.setTextSize(textSize);
        Rect bounds = new Rect();
        textPaint.getTextBounds("中ayf", 0, "中ayf".length(), bounds);
        textHeight = bounds.height();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the default measurement, so the height comes from the layout and spec, not from the
        // hour count.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        int w = getWidth();

        //涂背景颜色
        canvas.drawRect(0, 0, w, headerHeight, backgroundPaint);

        // hourHeight is cut to whole pixels, then integer division counts full rows. For example,
        // a 1600px view with hourHeight 192px gives 8 rows.
        final int cares = (int) (h / ((int) hourHeight));    //获取完整小时

        for (int i = 0; i < cares; i++) {

            float hi = i * hourHeight;

            // Each line marks the bottom of row i, so lines fall at 1 to cares hours, and no line
            // is drawn at the top.
            canvas.drawLine(0, hi + hourHeight, w, hi + hourHeight, borderPaint);//细横线

        }

        // The highlight is painted after the lines, so it covers the lines inside it, and before
        // the events, so events stay visible on top of it.
        if (selectionRect.width() > 0 && selectionRect.height() > 0) {
            canvas.drawRect(selectionRect, backgroundPaint);
        }


        drawEvents(canvas);
    }

    private void drawEvents(Canvas canvas) {

        for (MeetingEvent event : events) {

            // Every all-day event is drawn at the same header spot, so with several of them the
            // last one's title is the one left visible.
            if (event.isAllDay()) {
                drawHeader(canvas, event.getTitle());
                continue;
            }

            drawEventAt(canvas,
                    event.getStartHour(),
                    event.getStartMinute(),
                    event.getEndHour(),
                    event.getEndMinute(),
                    event.getTitle()
            );
        }


    }

    private void resetSelection() {

        selectionRect.set(0, 0, 0, 0);
        invalidate();

    }

    protected void drawHeader(Canvas canvas, String text) {

        float top = 0f;
        // The baseline is textHeight plus half the leftover header space, which centres the text
        // vertically in the 22dp band.
        float offset = top + textHeight + (headerHeight - textHeight) / 2;
        drawBlock(canvas, text, top, headerHeight, offset);
    }


    protected void drawEventAt(Canvas canvas, int hour, int minute, int endHour, int endMinute, String title) {
        // For example, hourHeight 192px gives 3.2px per minute, so 9:30 to 10:15 spans 1824 to
        // 1968.
        float offsetPerMinute = hourHeight / 60f;

        float top = hour * hourHeight + minute * offsetPerMinute;//顶
        float bottom = endHour * hourHeight + endMinute * offsetPerMinute;//底
        float offset = top;//块顶部

        // A block starting in hour 0 begins below the header band so it does not cover all-day
        // blocks; only its top moves, and the bottom still follows the end time.
        if (hour == 0) {
            offset += headerHeight;//避开头部全天区域
        }
        // The label baseline sits textHeight plus textPadding below the block top.
        drawBlock(canvas, title, offset, bottom, (offset + textHeight + textPadding));
    }


    private void drawBlock(Canvas canvas, String text, float top, float bottom, float offset) {
        // busyPaint carries two colours in turn, so it is reset to the fill colour before each
        // block.
        busyPaint.setColor(0xffd3eafd);

        canvas.drawRect(0, top, getWidth(), bottom, busyPaint);

        busyPaint.setColor(0xff2196f3);
        canvas.drawRect(0, top, barWidth, bottom, busyPaint);

        canvas.drawText(text, barWidth + textPadding, offset, textPaint);
    }

    /**
     * Compares ranges as minutes since midnight using half-open overlap. A slot from 10:00 to
     * 11:00 next to an event from 9:00 to 10:00 gives 600 < 600, which is false, so the slot
     * counts as free. All-day events take part through their stored start and end times.
     */
    private boolean isSlotBusy(int hour, int minute, int endHour, int endMinute) {

        int start = hour * 60 + minute;
        int end = endHour * 60 + endMinute;

        for (MeetingEvent event : events) {

            int eventStart = event.getStartHour() * 60 + event.getStartMinute();
            int eventEnd = event.getEndHour() * 60 + event.getEndMinute();

            if (start < eventEnd && end > eventStart) {
                return true;
            }
        }

        return false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:

                touchDownX = event.getX();
                touchDownY = event.getY();

                // Unlike the day view, no strip is left out: any touch down selects a slot.
                selectAt(touchDownX, touchDownY);
                invalidate();

                return true;
            case MotionEvent.ACTION_UP: {

                float upX = event.getX();
                float upY = event.getY();

                if (selectionRect.contains(upX, upY)) {
                    playSoundEffect(SoundEffectConstants.CLICK);
                    confirmSelection();
                }

                resetSelection();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                resetSelection();
                break;
            default:
                break;
        }
        // Up, cancel and other actions still reach View's default handling.
        return super.onTouchEvent(event);
    }

    /**
     * Returns false in every path; the listener is optional.
     */
    protected boolean confirmSelection() {
        if (listener != null) {

            boolean busy = isSlotBusy(selectedStartHour, selectedStartMinute, selectedEndHour, selectedEndMinute);
            listener.onSelected(this,
                    selectedStartHour, selectedStartMinute, selectedEndHour, selectedEndMinute, busy
            );
        }
        return false;
    }

    private void selectAt(float x, float y) {

        // A touch on the header selects the whole day, 0:00 to 23:59.
        if (y <= headerHeight) {
            selectionRect.set(0, 0, getWidth(), headerHeight);
            setSelection(0, 0, 23, 59);

        } else if (y <= hourHeight) {
            selectionRect.set(0, headerHeight, getWidth(), hourHeight);
            setSelection(0, 0, 1, 0);

        } else {
            // The cast floors y to a row index. For example, y = 500 with hourHeight 192 gives row
            // 2, which highlights 384 to 576 and selects 2:00 to 3:00.
            int offset = (int) (y / hourHeight);
            selectionRect.set(0, offset * hourHeight, getWidth(), (offset + 1) * hourHeight);

            setSelection(offset, 0, offset + 1, 0);
        }

    }

    private void setSelection(int startHour, int startMinute, int endHour, int endMinute) {

        selectedStartHour = startHour;
        selectedStartMinute = startMinute;
        selectedEndHour = endHour;
        selectedEndMinute = endMinute;

        // An end hour of 24 is clamped to 23:59 to keep the reported range inside the day.
        if (selectedEndHour > 23) {
            selectedEndHour = 23;
            selectedEndMinute = 59;
        }
    }

    public String getMeetingId() {
        return meetingId;
    }

    /**
     * Replaces any earlier listener; null turns the callbacks off.
     */
    public void setMeetingOnClickListener(MeetingUseRectListener listener) {

        this.listener = listener;
    }


}
