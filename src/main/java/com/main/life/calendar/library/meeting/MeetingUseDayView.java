/*
 * Draws one day as 24 hour rows whose heights grow with the busy count stored for each hour, and
 * lets the user tap a row to pick that hour. onMeasure calls getDefaultHeight, which fills
 * hourOffsets with the top of every row and sets the view height. drawGrid, selectAt and the touch
 * handling all read those offsets, so they depend on a measure pass having run first. A touch down
 * right of the time column highlights a row, and a release inside it sends the hour range and a
 * busy flag to the MeetingUseDayListener. Events are painted last, over the grid and highlight, at
 * offsets they carry themselves.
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
import java.util.HashMap;

/**
 * 会议使用一天
 */

public class MeetingUseDayView extends View {

    Paint textPaint;//文本画笔
    Paint borderPaint;//边界画笔
    Paint selectedPaint;//选择画笔
    Paint busyPaint;//占用画笔
    Paint labelPaint;//标签画笔

    /**
     * One row's height when its hour has fewer than two busy entries, and also the height of the
     * all-day header band.
     */
    float headerHeight;//头高
    float timeColumnWidth;//时间文字列宽
    float topOffset;//顶部
    float bottomPadding;//底部距离
    float gap;//text与上下间距
    float barWidth;//竖条宽
    float tinySpacing;
    /**
     * Bounds height of the sample "55占用" at the 12dp label size; drawEvent uses it to place label
     * baselines.
     */
    int textHeight;

    Rect textBounds = new Rect();

    /**
     * Keyed by rangeLabel strings such as "9-10". A count of 2 or more makes that row count *
     * headerHeight tall; a count below 2, or no entry, gives one headerHeight.
     */
    HashMap<String, Integer> busyCounts = new HashMap<>();
    /**
     * Maps hours 0 to 24 to row tops in pixels, where key 24 is the bottom of the last row; only
     * getDefaultHeight writes it.
     */
    HashMap<Integer, Float> hourOffsets = new HashMap<>();

    /**
     * Drawn in list order, so later events paint over earlier ones.
     */
    private ArrayList<MeetingEvent> events = new ArrayList<>();
    RectF selectionRect = new RectF();

    /**
     * When true, onDraw paints only the 全天 header instead of the grid and highlight, and
     * isSlotBusy always reports busy.
     */
    private boolean allDaySelected;

    int selectedStartHour, selectedStartMinute;
    int selectedEndHour, selectedEndMinute;
    float touchDownX, touchDownY;

    MeetingUseDayListener listener;

    public MeetingUseDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MeetingUseDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    private void init(Context context) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        headerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);
        timeColumnWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, dm);

        bottomPadding = 0;
        topOffset = 0;

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, dm);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xff999999);
        textPaint.setTextSize(textSize);

        float borderSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(0xffe5e5e5);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderSize);

        selectedPaint = new Paint();
        selectedPaint.setColor(0xfff3f3f3);

        busyPaint = new Paint();
        busyPaint.setColor(0xffd3eafd);

        barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
        gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm);
        tinySpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);

        float labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(0xff2196f3);
        labelPaint.setTextSize(labelTextSize);
        Rect bounds = new Rect();
        labelPaint.getTextBounds("55占用", 0, "55占用".length(), bounds);
        textHeight = bounds.height();

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height ignores heightMeasureSpec and always comes from the row layout, while the
        // width takes the spec's size as it is.
        int desiredHeight = getDefaultHeight();
        int width = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(width, desiredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Adds up row tops starting from topOffset. For example, with headerHeight 40px and busyCounts
     * {"2-3": 3}, rows 0 and 1 start at 0 and 40, row 2 starts at 80 and is 120 tall, and row 3
     * starts at 200, giving a total of 23*40 + 120 = 1040. Filling hourOffsets is a side effect of
     * measuring.
     */
    private int getDefaultHeight() {

        float blocks = topOffset;

        for (int i = 0; i < 24; i++) {

            hourOffsets.put(i, blocks);

            Integer amount = busyCounts.get(rangeLabel(i));
            // A count of 1 gives the same height as no entry.
            blocks += (amount != null && amount >= 2) ? (amount * headerHeight) : headerHeight;

        }

        // Key 24 closes the last row, so selectAt can read hour + 1 when hour is 23.
        hourOffsets.put(24, blocks);
        blocks += bottomPadding;
        // The cast drops any fractional pixel.
        return (int) blocks;

    }

    /**
     * Builds the busyCounts key for an hour; 23 gives "23-24".
     */
    private String rangeLabel(int hour) {

        return hour + "-" + (hour + 1);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // In all-day mode neither the grid nor a tap highlight is painted, but events still are.
        if (allDaySelected) {
            drawAllDay(canvas);
        } else {
            drawGrid(canvas);

            // After resetSelection the rectangle has zero size, so no highlight is painted.
            if (selectionRect.width() > 0 && selectionRect.height() > 0) {
                canvas.drawRect(selectionRect, selectedPaint);
            }
        }

        drawEvents(canvas);
    }

    /**
     * 绘制
     *
     * @param canvas 帆布
     */
    private void drawGrid(Canvas canvas) {

        int h = getHeight();
        int w = getWidth();

        canvas.drawLine(timeColumnWidth, 0, timeColumnWidth, h, borderPaint);

        // After a measure pass, hourOffsets has 25 entries, so cares is 24 and lines with labels
        // are drawn for hours 1 to 23. Before a measure pass the map is empty, cares is -1, and
        // nothing is drawn.
        final int cares = hourOffsets.size() - 1;

        for (int i = 1; i < cares; i++) {
            float height = hourOffsets.get(i);

            canvas.drawLine(timeColumnWidth, height, w, height, borderPaint);

            // Pads single digits by hand, so 7 becomes 07:00 and 12 stays 12:00.
            String text = ((i < 10) ? "0" + i : i) + ":00";
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // x centres the label in the time column, and the baseline is lowered by half the text
            // height so the text is centred on the row line.
            canvas.drawText(
                    text,
                    (timeColumnWidth - textBounds.width()) / 2,
                    height + textBounds.height() / 2.0f,
                    textPaint
            );
        }

    }

    private void drawEvents(Canvas canvas) {
        for (MeetingEvent event : events) {
            drawEvent(canvas, event);
        }

    }

    /**
     * 绘制事件
     *
     * @param canvas 帆布
     */
    protected void drawEvent(Canvas canvas, MeetingEvent event) {

        // Uses the event's own offsets, not its hour and minute, so a block lines up with the grid
        // only if those offsets were computed against hourOffsets.
        float top = event.getTopOffset();
        float bottom = event.getBottomOffset();

        float offset = top + textHeight;//标签高

        // Blocks taller than one header row put the baseline a gap below textHeight from the top;
        // shorter blocks centre the text. For example, with headerHeight above 20, top 100, bottom
        // 120 and textHeight 12 give 100 + 12 + 4 = 116.
        if ((bottom - top) > headerHeight) {
            offset += gap;
        } else {
            offset += (bottom - top - textHeight) / 2;
        }

        // The block is labelled with the event summary, not its title.
        drawBlock(canvas, event.getSummary(), top, bottom, offset);

    }


    private void drawBlock(Canvas canvas, String label, float top, float bottom, float offset) {
        // busyPaint carries two colours in turn, so it is reset to the fill colour first;
        // otherwise the previous block's bar colour would carry over into this fill.
        busyPaint.setColor(0xffd3eafd);

        canvas.drawRect(timeColumnWidth, top, getWidth(), bottom, busyPaint);

        busyPaint.setColor(0xff2196f3);
        canvas.drawRect(timeColumnWidth, top, timeColumnWidth + barWidth, bottom, busyPaint);
        // The text starts after the bar plus one gap.
        canvas.drawText(label, timeColumnWidth + barWidth + gap, offset, labelPaint);
    }

    /**
     * Paints the header band across the full width and centres 全天 in the time column; the rows
     * below stay blank.
     */
    private void drawAllDay(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), headerHeight, selectedPaint);
        textPaint.getTextBounds("全天", 0, "全天".length(), textBounds);
        canvas.drawText("全天", (timeColumnWidth - textBounds.width()) / 2,
                (textBounds.height() + (headerHeight - textBounds.height()) / 2),
                textPaint
        );
    }

    private int getBusyCount(int hour) {

        String key = rangeLabel(hour);

        Integer count = busyCounts.get(key);

        // An hour with no entry counts as 0.
        return count != null ? count : 0;
    }

    private void resetSelection() {
        // A zero-size rectangle hides the highlight and contains() no longer matches it.
        selectionRect.set(0, 0, 0, 0);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:

                touchDownX = event.getX();
                touchDownY = event.getY();
                // Touches on the time column select nothing and are not claimed here; they go on
                // to super.onTouchEvent.
                if (touchDownX <= timeColumnWidth) {
                    break;
                }

                selectAt(touchDownX, touchDownY);
                invalidate();

                // Returning true claims the gesture, so the matching ACTION_UP comes to this view.
                return true;
            case MotionEvent.ACTION_UP: {

                float upX = event.getX();
                float upY = event.getY();

                // Only a release inside the highlighted row confirms; lifting the finger elsewhere
                // ends the touch without a callback. The highlight is cleared either way.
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
     * Returns false in every path. With no listener set, a confirmed tap only plays the click
     * sound.
     */
    protected boolean confirmSelection() {

        if (listener != null) {

            // Busy is judged by the start hour's busyCounts entry alone, or is always true in
            // all-day mode; the end time is not consulted.
            boolean busy = isSlotBusy(selectedStartHour, selectedStartMinute, selectedEndHour, selectedEndMinute);
            listener.onSelected(this,
                    selectedStartHour, selectedStartMinute, selectedEndHour, selectedEndMinute, busy
            );
        }
        return false;
    }


    /**
     * Finds the row whose open interval (top, next top) contains y and ignores x. For example,
     * offsets 0, 40, 80 and y = 50 select 1:00 to 2:00. A y exactly on a boundary, or past key 24,
     * matches no row, so nothing is highlighted.
     */
    private void selectAt(float x, float y) {

        for (int hour = 0; hour < 24; hour++) {
            float offset = hourOffsets.get(hour);
            float offsetNext = hourOffsets.get(hour + 1);

            if (y > offset && y < offsetNext) {
                selectionRect.set(timeColumnWidth, offset, getWidth(), offsetNext);
                setSelection(hour, 0, hour + 1, 0);
                break;
            }

        }
    }

    private void setSelection(int startHour, int startMinute, int endHour, int endMinute) {

        selectedStartHour = startHour;
        selectedStartMinute = startMinute;
        selectedEndHour = endHour;
        selectedEndMinute = endMinute;

        // Hour 23 would end at 24, so the end is clamped to 23:59 to keep the reported range
        // inside the day.
        if (selectedEndHour > 23) {
            selectedEndHour = 23;
            selectedEndMinute = 59;
        }
    }


    private boolean isSlotBusy(int startHour, int startMinute, int endHour, int endMinute) {
        if (allDaySelected) {
            return true;
        }

        return getBusyCount(startHour) > 0;
    }

    /**
     * Replaces any earlier listener; null turns the callbacks off.
     */
    public void setMeetingOnClickListener(MeetingUseDayListener listener) {

        this.listener = listener;
    }
}
