/*
 * Draws synced lyrics as centred text. The line at currentIndex is highlighted with its first row
 * on the vertical centre, earlier lines stack upward from it and later lines stack downward, each
 * row one textSize plus lineSpacing apart. setLrcInfo loads the lines, seekToTime picks the
 * current line from a time key, and setOffsetY shifts everything vertically. onDraw also
 * recomputes canScrollUp and canScrollDown, and setOffsetY reads them to refuse moves past the
 * first or last line, so scroll limits come from the most recent draw.
 */
package com.melverel.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 歌词同步的视图
 */
public class LrcView extends View {
    private float viewHeight = 480;
    private float viewWidth;
    private float centerX;
    private float centerY;
    private Paint normalPaint;
    private Paint highlightPaint;
    private List<LrcLine> lyricLines;
    private Map<Integer, LrcLine> lyricMap;

    private float offsetY;
    private float textSize;
    private float lineSpacing;
    /**
     * initPaints uses this default of 5 because the constructor calls it; onLayout later derives a
     * value from the height, and resetScroll uses that value.
     */
    private int visibleLines = 5;
    private boolean loaded = false;
    /**
     * Both flags start true, so a scroll before the first draw is accepted. Each draw then sets
     * them again.
     */
    private boolean canScrollUp = true;
    private boolean canScrollDown = true;

    private int twoLineHeight = 0;
    private int currentIndex = 0;
    private int lineCount = 0;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Copies the map's values in the map's own iteration order; seekToTime counts through the same
     * map, so its index lines up with this list. An empty map leaves loaded true, but onDraw still
     * draws nothing while lineCount is 0.
     */
    public void setLrcInfo(LrcInfo info) {
        offsetY = 0;
        currentIndex = 0;
        lyricMap = info.getLrcMap();
        if (lyricLines == null) {
            lyricLines = new ArrayList<>();
        }
        lyricLines.clear();

        for (Map.Entry<Integer, LrcLine> entry : lyricMap.entrySet()) {
            lyricLines.add(entry.getValue());
        }

        lineCount = lyricMap.size();

        loaded = true;
    }

    public void resetScroll() {
        // With visibleLines at 5, (1 - 5) = -4, so offsetY becomes 4 row steps plus 2 px, e.g. 4 *
        // 44 + 2 = 178 for a 44 px step. Clearing loaded stops drawing until setLrcInfo runs
        // again.
        offsetY = -(textSize + lineSpacing) * (1 - visibleLines) + 2;
        loaded = false;
    }

    public void setCurIndexLrc(int curIndexLrc) {
        this.currentIndex = curIndexLrc;
    }

    public int getCurIndexLrc() {
        return this.currentIndex;
    }

    public void initPaints() {
        normalPaint = new Paint();
        highlightPaint = new Paint();

        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(0xa3ffffff);
        normalPaint.setAntiAlias(true);

        highlightPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setColor(0x00ffffff);
        highlightPaint.setAntiAlias(true);
        // The colour above has alpha 0, and this makes the highlight fully opaque white.
        highlightPaint.setAlpha(255);

        DisplayMetrics fontMetrics = getResources().getDisplayMetrics();
        // 18 sp and 4 dp are converted to pixels, e.g. 36 and 8 px at density 2 with the default
        // font scale, giving a 44 px row step.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, fontMetrics);
        lineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2 * 2, fontMetrics);

        // visibleLines is still the default 5 here, so the start offset is 4 row steps minus 5 px:
        // 4 * 44 - 5 = 171 for a 44 px step.
        offsetY = -(textSize + lineSpacing) * (1 - visibleLines) - 5;

        twoLineHeight = (int) (textSize + lineSpacing) * 2;

        highlightPaint.setTextSize(textSize);
        normalPaint.setTextSize(textSize);
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        // A new value less than or equal to the current one counts as moving down and needs
        // canScrollDown; a larger one needs canScrollUp. A refused value is dropped with no
        // clamping.
        if (offsetY - this.offsetY <= 0) {
            if (canScrollDown) {
                this.offsetY = offsetY;
            }
        } else {
            if (canScrollUp) {
                this.offsetY = offsetY;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!loaded || lineCount <= 0) {
            return;
        }

        canvas.save();
        canvas.translate(0, offsetY);

        // The clip is given in translated coordinates, so this range is exactly the view's own 0
        // to viewHeight area.
        canvas.clipRect(0, -offsetY, viewWidth, viewHeight - offsetY);

        String[] lines;
        float tmpy = centerY;
        int i = currentIndex - 1;
        for (; i >= 0 && i >= 0; i--) {
            LrcLine line = lyricLines.get(i);
            lines = splitLine(line.getText(), normalPaint);
            // Rows of a wrapped line are placed last row first so the line still reads top to
            // bottom.
            for (int j = lines.length - 1; j >= 0; j--) {
                tmpy -= textSize + lineSpacing;
                if (tmpy > -offsetY)
                    canvas.drawText(lines[j], centerX, tmpy, normalPaint);

                if (currentIndex > 0 && i == 0 && j == 0) {
                    canScrollUp = !(tmpy > centerY - offsetY);
                }
            }
        }

        // Starting one step above the centre puts the first row of the current line exactly on
        // centerY. currentIndex must be a valid list index, or get throws.
        tmpy = centerY - (textSize + lineSpacing);
        LrcLine line = lyricLines.get(currentIndex);
        lines = splitLine(line.getText(), highlightPaint);
        for (i = 0; i < lines.length; i++) {
            tmpy += textSize + lineSpacing;
            canvas.drawText(lines[i], centerX, tmpy, highlightPaint);

            if (currentIndex == 0) {
                // With no earlier lines, offsetY may grow only up to 0.
                canScrollUp = offsetY <= 0;
            }
        }

        // 从height的下侧开始绘制
        i = currentIndex + 1;
        for (; i < lyricLines.size() && i < lyricLines.size(); i++) {
            line = lyricLines.get(i);
            lines = splitLine(line.getText(), normalPaint);
            for (int j = 0; j < lines.length; j++) {
                tmpy += textSize + lineSpacing;
                // Rows are drawn only above the bottom edge, yet every line is visited so the last
                // row can set the lower limit.
                if (tmpy < viewHeight - offsetY)
                    canvas.drawText(lines[j], centerX, tmpy, normalPaint);
                if (i == lyricLines.size() - 1 && j == lines.length - 1) {
                    // Scrolling down stays allowed while the last row is at or below the centre in
                    // view coordinates.
                    canScrollDown = tmpy >= centerY - offsetY;
                }
            }
        }

        canvas.restore();

    }

    /**
     * 分割歌词
     */
    private String[] splitLine(String line, Paint paint) {
        // Lines wider than the view become exactly two rows. The break is at the last space found
        // between two thirds and one third of the length: for 30 chars, mid runs from 20 down to
        // 10, and a space at 14 gives chars 0 to 13 plus a row that starts with that space. With
        // no space there, or a space only at index 0, the split is at length / 2.
        String[] ret;
        float lineWidth = paint.measureText(line);

        if (lineWidth > viewWidth) {

            int mid, index = 0;
            int end = line.length() / 3 * 2;
            int begin = line.length() / 3;
            for (mid = end; mid >= begin; mid--) {
                char c = line.charAt(mid);
                if ((c == ' ')) {
                    index = mid;
                    break;
                }
            }

            if (index == 0) {
                mid = line.length() / 2;
            } else {
                mid = index;
            }

            String line1 = line.substring(0, mid);
            String line2 = line.substring(mid);
            ret = new String[]{line1, line2};
        } else {
            ret = new String[]{line};
        }

        return ret;

    }

    /**
     * 读取某一个时间的歌词
     */
    public boolean seekToTime(int time) {
        // Gives false unless lyrics are loaded and time is exactly a key. The index is the count
        // of keys visited before the first key >= time, which is time's position only when the map
        // iterates keys in ascending order: keys 0, 5000, 9000 and time 9000 give 2.
        boolean sought = false;
        if (!loaded)
            return sought;
        if (!lyricMap.containsKey(time)) {
            return sought;
        }
        Iterator<Map.Entry<Integer, LrcLine>> iter = lyricMap.entrySet().iterator();
        int index = 0;
        while (iter.hasNext()) {
            Map.Entry<Integer, LrcLine> e = iter.next();
            if (e.getKey() < time) {
                index++;
            } else {
                break;
            }
        }
        currentIndex = index;
        offsetY = 0;
        sought = true;

        return sought;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = 0.5f * w;
        centerY = 0.5f * h;

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getWidth() != 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            // Rows that fit in half the view, minus one: 880 px with a 44 px step gives 880 / 88 =
            // 10, then 9. A layout with zero width keeps the old values.
            visibleLines = (int) (viewHeight / (2.0f * (textSize + lineSpacing))) - 1;
        }
    }

}
