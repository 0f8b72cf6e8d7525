/*
 * Vertical letter index that draws each entry of letters in a column and turns touches into the
 * index of the row under the finger. setRawMaxCharacterCount splits the view height into
 * maxCharacterCount rows and centers the letters, and it reruns whenever the size, the letters or
 * the text size change. onDraw copies the row height into rowHeight, which dispatchTouchEvent then
 * divides by. The listener hears each newly touched row and the end of every touch.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.oblefen.androidclient.R;

import java.util.List;

public class RightCharacterListView extends View {
    private float itemHeight;
    Matrix m = new Matrix();
    /**
     * 27 entries by default against a default of 28 rows; setCharacter replaces the array.
     */
    public String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private float accumulatedY = 0;
    Paint paint = new Paint();
    boolean touching = false;
    private int maxCharacterCount = 28;
    private float rowHeight;

    private float baseOffset = 20;

    public void setMaxCharacterCount(int maxCharacterCount) {
        setRawMaxCharacterCount(maxCharacterCount);
        invalidate();
    }

    private void setRawMaxCharacterCount(int maxCharacterCount) {
        this.maxCharacterCount = maxCharacterCount;
        // The count is stored before the check, so a rejected value stays in the field after the
        // exception.
        if (this.maxCharacterCount <= 0) {
            throw new RuntimeException("max count must > 0");
        }
        if (viewHeight > 0) {
            // Row height is the view height split into maxCharacterCount rows, but never below the
            // text size in pixels: height 1400 and count 28 give 50; at density 3 a 12dp text is
            // 36, so 50 stands, 27 letters take 1350 and topOffset is 25.
            itemHeight = viewHeight / (float) this.maxCharacterCount;
            itemHeight = Math.max(itemHeight, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, getResources()
                    .getDisplayMetrics()));
            contentHeight = itemHeight * letters.length;
            topOffset = Math.max((viewHeight - contentHeight) / 2, 0);
        }
    }

    private float viewHeight;
    private float contentHeight;
    private float topOffset;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rows are only recomputed for a new positive height, so a zero-height pass keeps the last
        // layout.
        if (h > 0 && h != viewHeight) {
            viewHeight = h;
            setRawMaxCharacterCount(maxCharacterCount);
        }
    }

    public void setCharacter(List<String> list) {
        int count = list != null ? list.size() : 0;
        letters = new String[count];
        for (int i = 0; i < count; i++) {
            String s = list.get(i);
            // Each element must be non-null; a null list gives an empty index.
            letters[i] = s.toUpperCase();
        }
        setRawMaxCharacterCount(maxCharacterCount);
        invalidate();
    }

    public void setTextSizeAndColor(int textSize, int normalColor) {
        this.textSize = textSize;
        this.normalColor = normalColor;
        setRawMaxCharacterCount(maxCharacterCount);
        invalidate();
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(int pos, String s);

        public void onTouchOver();
    }

    /**
     * Text size in dp, converted to pixels both when drawing and when setting the minimum row
     * height.
     */
    private int textSize = 12;

    public RightCharacterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RightCharacterListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightCharacterListView(Context context) {
        this(context, null);
    }

    private int padding;

    private void init() {
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics());
        resolveColors();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (touching) {
            canvas.drawColor(Color.parseColor("#00000000"));
        }
        int height = getHeight();
        int width = getWidth();

        // Touch hit-testing reads rowHeight, so it uses the row height of the last draw; before
        // the first draw it is 0.
        rowHeight = itemHeight;

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(normalColor);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, getResources()
                    .getDisplayMetrics()));
            if (i == touchIndex) {
                paint.setColor(selectedColor);
                paint.setFakeBoldText(true);
            }
            String str = letters[i];
            float xPos = width / 2 - paint.measureText(str) / 2;
            // With rowHeight 50 and topOffset 25, row 2 draws its baseline at 50*2+25+20 = 145
            // pixels.
            float yPos = (Math.max(rowHeight, paint.getTextSize()) * i) + topOffset + baseOffset;

            accumulatedY += yPos;

            canvas.drawText(letters[i], xPos, yPos, paint);

            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();
        final float y = ev.getY() - topOffset;
        int oldTouchIndex = touchIndex;
        OnTouchingLetterChangedListener listener = this.listener;
        // The offset y is truncated toward zero: y 145 after topOffset 25, with rowHeight 50,
        // gives 120/50 = 2, the third letter; touches just above the first row also truncate to 0.
        final int currentTouchIndex = (int) (y / (float) rowHeight);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // touchIndex only changes when a listener is set, so without one no letter is
                // highlighted; out-of-range rows are ignored.
                if (oldTouchIndex != currentTouchIndex && listener != null) {
                    if (currentTouchIndex >= 0 && currentTouchIndex < letters.length) {
                        listener.onTouchingLetterChanged(currentTouchIndex, letters[currentTouchIndex]);
                        touchIndex = currentTouchIndex;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (oldTouchIndex != currentTouchIndex && listener != null) {
                    if (currentTouchIndex >= 0 && currentTouchIndex < letters.length) {
                        listener.onTouchingLetterChanged(currentTouchIndex, letters[currentTouchIndex]);
                        touchIndex = currentTouchIndex;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel clear the highlight and always call onTouchOver, even if no letter
                // was reached.
                touching = false;
                touchIndex = -1;
                if (listener != null) {
                    listener.onTouchOver();
                }
                invalidate();
                break;
            default:
                break;
        }
        // Returning true keeps the whole gesture here; since super.dispatchTouchEvent is not
        // called, onTouchEvent and any OnTouchListener are not invoked.
        return true;
    }

    public void resetTouch() {
        touching = false;
        touchIndex = -1;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    int touchIndex = -1;

    OnTouchingLetterChangedListener listener;

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    private boolean myself;

    public void setMyself(boolean good) {
        this.myself = good;
    }

    private int normalColor;
    private int selectedColor;

    public void resolveColors() {
        TypedValue tv = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        // normalColor is a fixed color whatever colorPrimary resolves to; setTextSizeAndColor can
        // replace it.
        normalColor = Color.parseColor("#009cff");
        getContext().getTheme().resolveAttribute(R.attr.colorPrimaryDark, tv, true);
        // colorPrimaryDark must point to a color resource, since its resourceId is passed to
        // getColor.
        selectedColor = this.getContext().getResources().getColor(tv.resourceId);
        invalidate();
    }

}
