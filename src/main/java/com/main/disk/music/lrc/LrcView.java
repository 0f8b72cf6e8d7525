package com.main.disk.music.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lyrics view: shows the lines of an LRC text with the line of the playing time in the middle,
 * highlighted. The user can drag the lines (LrcGestureListener); three seconds after the finger
 * lifts the view goes back to following the playing time. With no lines it shows the empty text.
 */
public class LrcView extends View {

    private static final String TAG = "LrcView";
    /** [mm:ss], [mm:ss.xx] or [mm:ss:xx] time tags at the start of a line. */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");
    private static final long RESET_SCROLL_DELAY = 3000;

    final LrcMessageHandler handler = new LrcMessageHandler(this);
    OnLrcClickListener lrcClickListener;
    boolean autoScroll = true;
    boolean scrolling;
    float offsetY;
    float lastOffsetY;
    float scrollLimit;

    private final LrcLyrics lyrics = new LrcLyrics();
    private final GestureDetector gestureDetector;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineHeight;
    private String emptyText = "";

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        normalPaint.setTextSize(textSize);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(0xa3ffffff);
        highlightPaint.setTextSize(textSize);
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setColor(0xffffffff);
        lineHeight = textSize * 2.2f;
        gestureDetector = new GestureDetector(context, new LrcGestureListener(this, context));
    }

    static void log(String message) {
        Log.d(TAG, message);
    }

    public void setOnClickListener(OnLrcClickListener listener) {
        this.lrcClickListener = listener;
    }

    /** Loads the lines of an LRC text; the view then follows updateTime. */
    public void setLrc(String content) {
        lyrics.clear();
        lyrics.load(parse(content));
        scrollLimit = getLinesHeight(lyrics.size());
        resetScroll();
    }

    /** Loads the lines of an LRC file; an unreadable file leaves no lines. */
    public void setLrcFromFile(String path) {
        if (TextUtils.isEmpty(path)) {
            setLrc(null);
            return;
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path)), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            log("read lrc file failed: " + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        setLrc(sb.toString());
    }

    /** Time in milliseconds -> text; a line with several time tags is shown at each of them. */
    private static Map<Integer, String> parse(String content) {
        Map<Integer, String> texts = new TreeMap<>();
        if (TextUtils.isEmpty(content)) {
            return texts;
        }
        for (String line : content.split("\\r?\\n")) {
            Matcher m = TIME_TAG.matcher(line.trim());
            int end = 0;
            java.util.List<Integer> times = new java.util.ArrayList<>();
            while (m.find() && m.start() == end) {
                int minutes = Integer.parseInt(m.group(1));
                int seconds = Integer.parseInt(m.group(2));
                int millis = 0;
                if (m.group(3) != null) {
                    String fraction = m.group(3);
                    millis = Integer.parseInt(fraction);
                    if (fraction.length() == 1) {
                        millis *= 100;
                    } else if (fraction.length() == 2) {
                        millis *= 10;
                    }
                }
                times.add((minutes * 60 + seconds) * 1000 + millis);
                end = m.end();
            }
            if (times.isEmpty()) {
                continue;
            }
            String text = line.trim().substring(end).trim();
            for (int time : times) {
                texts.put(time, text);
            }
        }
        return texts;
    }

    /** Moves the highlight to the line of the playing time (milliseconds). */
    public void updateTime(int time) {
        if (lyrics.isEmpty()) {
            return;
        }
        if (lyrics.seek(time) && autoScroll && !scrolling) {
            offsetY = 0;
            invalidate();
        }
    }

    /** Drops the lines and the empty text. */
    public void reset() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        lyrics.clear();
        scrollLimit = 0;
        emptyText = "";
        resetScroll();
    }

    public void setEmptyText(String text) {
        emptyText = text == null ? "" : text;
        invalidate();
    }

    public void setEmptyTextRes(int resId) {
        setEmptyText(getContext().getString(resId));
    }

    /** Back to following the playing time, with no manual offset. */
    void resetScroll() {
        offsetY = 0;
        lastOffsetY = 0;
        scrolling = false;
        autoScroll = true;
        invalidate();
    }

    /** Shows the given line in the middle, keeping the highlight on the playing line. */
    void scrollToLine(int line) {
        if (line < 0 || line >= lyrics.size()) {
            return;
        }
        offsetY = getLinesHeight(getCurrentIndex() - line);
        invalidate();
    }

    float getLinesHeight(int lines) {
        return lines * lineHeight;
    }

    int getCurrentIndex() {
        return lyrics.getCurrentIndex();
    }

    int getLyricSize() {
        return lyrics.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lyrics.isEmpty()) {
            if (event.getAction() == MotionEvent.ACTION_UP && lrcClickListener != null) {
                lrcClickListener.onLrcClick();
            }
            return true;
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (scrolling) {
                scrolling = false;
                lastOffsetY = offsetY;
            }
            handler.sendEmptyMessageDelayed(1, RESET_SCROLL_DELAY);
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (lyrics.isEmpty()) {
            if (!TextUtils.isEmpty(emptyText)) {
                canvas.drawText(emptyText, centerX, centerY, normalPaint);
            }
            return;
        }
        int current = getCurrentIndex();
        for (int i = 0; i < lyrics.size(); i++) {
            float y = centerY + getLinesHeight(i - current) + offsetY;
            if (y < -lineHeight || y > getHeight() + lineHeight) {
                continue;
            }
            canvas.drawText(lyrics.getTextAt(i), centerX, y, i == current ? highlightPaint : normalPaint);
        }
    }
}
