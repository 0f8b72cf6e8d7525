/*
 * Draws a vertical column of strings as a picker wheel: the middle of five row slots is the
 * selection, drawn larger on a tinted band, while rows farther out fade. A drag sets moveOffset,
 * which shifts every row in drawItem. On release the offset either goes to a decelerating fling
 * animator or is rounded to whole rows; those rows are subtracted from selectedIndex and the
 * leftover distance is animated back to zero. Long presses in the top or bottom third start
 * repeating animators that push the offset through setFastMoveLen, and each fling or long-press
 * animator snaps through resetMoveLocation when it ends or is cancelled. Listeners hear about
 * position changes and edge crossings while rows are drawn, and about a committed selection on the
 * first draw after a snap.
 */
package com.melverel.hsh.newtimepickerlibrary.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.core.graphics.ColorUtils;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.melverel.hsh.newtimepickerlibrary.R2;

import java.util.List;

/**
 * 时间选择器中可循环滚动的单列视图
 */
public class TimePickerItemView extends View {
    private static final String TAG = "TimePickerItemView";
    /**
     * 可见项的个数（上下各多少项）
     */
    private int visibleRange = 10;
    /**
     * 当前（非选中时）文字大小
     */
    private float normalTextSize;
    /**
     * 当前（选中时）文字大小
     */
    private float selectedTextSize;
    //选中区域顶部Y
    private float selectTop;
    //选中区域底部Y
    private float selectBottom;
    /**
     * Rows to show; setData must run before any touch move or draw with rows, and indices outside
     * 0..size-1 are wrapped modulo size when drawn or read.
     */
    private List<String> data;
    /**
     * Captured once at normalTextSize; baseline centring keeps using these metrics even while a
     * row is drawn at a scaled size.
     */
    private Paint.FontMetricsInt fontMetrics;
    /**
     * 当前移动的偏移
     */
    private float moveOffset = 0;
    /**
     * 开始按下/拖动的位置
     */
    private float downY = 0;
    /**
     * 中心线坐标
     */
    private int centerY;
    /**
     * 当前选中的项
     */
    private int selectedIndex;
    private String hintText = null;
    /**
     * 日期名称（最多一位）
     */
    private String dateText;
    /**
     * X passed to drawText, set in onSizeChanged: the full width for left and right alignment,
     * half the width for centre; the paint's alignment decides which side of it the text sits.
     */
    private int textDrawX;
    /**
     * Attribute value 1, 2 or 3, matching TEXT_ALIGN_LEFT, TEXT_ALIGN_RIGHT and TEXT_ALIGN_CENTER;
     * it defaults to 2.
     */
    private int textAlign;
    /**
     * 默认字体颜色
     */
    private int normalColor;

    /**
     * Construction from code still runs initAttributes, with null attributes, so every value comes
     * from the fallbacks.
     */
    public TimePickerItemView(Context context) {
        this(context, null);
    }

    public TimePickerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Shared by the band and every row; drawItem changes colour, size and alpha for one row and
     * restores them before returning.
     */
    private Paint paint;

    @Override
    public Resources getResources() {
        // Each call builds a new configuration context, and initAttributes calls this several
        // times while reading its fallbacks.
        Configuration config = new Configuration();
        // Returns resources built on a default configuration, so text and dimensions do not follow
        // the font scale; the shared resources of the context are left alone.
        config.setToDefaults();
        return getContext().createConfigurationContext(config).getResources();
    }

    /**
     * 初始化属性
     *
     * @param attrs 属性Set
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R2.styleable.InfiniteTimePickerItemView);
        // unit keeps its null default when the attribute is missing or empty.
        String unitStr = a.getString(R2.styleable.InfiniteTimePickerItemView_text_unit);
        if (!TextUtils.isEmpty(unitStr)) {
            this.unit = unitStr;
        }
        textAlign = a.getInt(R2.styleable.InfiniteTimePickerItemView_text_align, 2);
        // Falls back to the theme's colorPrimary.
        selectedColor = a.getColor(R2.styleable.InfiniteTimePickerItemView_paint_selected_color, getPrimaryColor());
        normalColor = a.getColor(R2.styleable.InfiniteTimePickerItemView_paint_normal_color, getResources().getColor(R2.color.colorTimePickerNormal));
        selectBackgroundHeight = a.getDimension(R2.styleable.InfiniteTimePickerItemView_select_background_height, (int) getResources().getDimension(R2.dimen.select_back_height));
        normalTextSize = a.getDimension(R2.styleable.InfiniteTimePickerItemView_paint_normal_text_size, getResources().getDimension(R2.dimen.select_normal_text_size));
        selectedTextSize = a.getDimension(R2.styleable.InfiniteTimePickerItemView_paint_selected_text_size, getResources().getDimension(R2.dimen.select_select_text_size));
        smallTextSize = a.getDimension(R2.styleable.InfiniteTimePickerItemView_small_text_size, getResources().getDimension(R2.dimen.small_text_size));
        Log.d(TAG, "init: unit=" + unit);
        a.recycle();
        // Band colour is the selected colour at alpha 17 of 255, about 7% opacity, and it is
        // computed only here.
        dimmedColor = ColorUtils.setAlphaComponent(selectedColor, 17);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // Values other than 1, 2 or 3 leave the paint at its default left alignment.
        switch (textAlign) {
            case 1:
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case 2:
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
            case 3:
                paint.setTextAlign(Paint.Align.CENTER);
                break;
        }
        paint.setColor(selectedColor);
        paint.setTextSize(normalTextSize);
        fontMetrics = paint.getFontMetricsInt();
        selectedIndex = 0;
        // smallTextPaint is read again in onSizeChanged to derive textBaseline.
        smallTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setColor(selectedColor);
        smallTextPaint.setTextSize(smallTextSize);
        defaultPaint = new Paint();
    }

    /*
     * 获取系统colorPrimary
     */
    public int getPrimaryColor() {
        // Loads the colour through the resolved resourceId, so colorPrimary must reference a
        // colour resource; it goes through the context's own resources, not the overridden
        // getResources.
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R2.attr.colorPrimary, typedValue, true);
        return getContext().getResources().getColor(typedValue.resourceId);
    }

    /** The colour of the band behind the selected row. */
    public int getCenterRectColor() {
        // Fixed in initAttributes, so it does not follow later setPaintSelectedColor calls.
        return dimmedColor;
    }

    /** The height of one row, the selected one in the middle included. */
    public int getViewMiddleHeight() {
        // A fifth of the view height after onSizeChanged, and zero before the first layout.
        return itemHeight;
    }

    /**
     * Without data nothing is drawn, not even the selection band.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //绘制所有可能显示在视图中的数据
        if (data != null) {
            drawData(canvas);
        }
    }

    /**
     * 设置日期名称
     *
     * @param dateText 名称，长度不可大于一位
     */
    public void setDateText(String dateText) {
        // Null or empty text is ignored; only one character is accepted, and longer text throws.
        if (!TextUtils.isEmpty(dateText)) {
            if (dateText.length() > 1) {
                throw new RuntimeException("日期名称长度不可大于一位!");
            }
            this.dateText = dateText;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Row index last found inside the band while drawing; drawData centres its window of up to
     * visibleRange rows on each side on it.
     */
    private int currentSelect = 0;

    /**
     * 绘制卷动列表
     */
    private void drawData(Canvas canvas) {
        Log.d(TAG, "drawData: drawing");
        Log.d(TAG, "drawData: mSelected=" + selectedIndex);
        Log.d(TAG, "drawData: mMaxStrTextLen=" + maxTextWidth);
        //先计算基准坐标
        float baseY = centerY - (fontMetrics.bottom + fontMetrics.top) / 2.0f;
        //绘制中间选中的框框
        paint.setColor(dimmedColor);
        // The band is drawn first so the row text lands on top of it.
        canvas.drawRect(selectRect, paint);
        Log.d(TAG, "onSizeChanged: mChangeStyleStartLine=" + (fontMetrics.bottom + fontMetrics.top));
        Log.d(TAG, "drawData: baseLine=" + (baseY + moveOffset));
        //绘制选中的文字
        paint.setTextSize(normalTextSize);
        // Replaces the band colour so the first row starts from the normal colour.
        resetPaint();
        // Window start, floored at 0: with currentSelect 3 and visibleRange 10 drawing starts at
        // row 0, with 25 it starts at 15.
        int startDrawPosition = currentSelect - visibleRange < 0 ? 0 : currentSelect - visibleRange;

        // Rows from the window start up to the selection inclusive; the next loop starts at the
        // selection again, so that row is painted twice.
        for (int i = startDrawPosition; i <= selectedIndex; i++) {
            drawItem(i, selectedIndex, canvas, data, paint);
        }

        // Window end, exclusive and capped at data.size(): for 20 rows, currentSelect 5 gives 15
        // and currentSelect 15 gives 20.
        int endDrawPosition = currentSelect + visibleRange > data.size() - 1 ? data.size() : currentSelect + visibleRange;
        for (int i = selectedIndex; i < endDrawPosition; i++) {
            drawItem(i, selectedIndex, canvas, data, paint);
        }
        Log.d("finaltest", "drawData: startDrawPosition=" + startDrawPosition + ",endDrawPosition=" + endDrawPosition + ",mSelected=" + selectedIndex + ",currentSelect=" + currentSelect);
        // Set by a snap that moved at least one row, so the listener fires once on the first draw
        // after it and the flag is cleared.
        if (selectChanged) {
            Log.d(TAG, "drawData: call select change");
            if (onSelectChangeListener != null) {
                onSelectChangeListener.onSelectChanged(selectedIndex);
            }
            selectChanged = false;
        }
    }

    /**
     * Long-press animators; at most one is held at a time because each start first calls
     * stopFastMove.
     */
    private ObjectAnimator moveForwardAnimator;
    private ObjectAnimator moveBackwardAnimator;

    /**
     * 开始向上的快速滚动
     */
    public void startFastMoveForward() {
        // Stops any running long-press animator so two never push the offset at once.
        stopFastMove();
        // ObjectAnimator calls setFastMoveLen by property name with values up to itemHeight; each
        // value is added to moveOffset, so positive values keep pushing rows down toward lower
        // indices.
        moveForwardAnimator = ObjectAnimator.ofInt(this, "fastMoveLen", itemHeight);
        moveForwardAnimator.setInterpolator(new LinearInterpolator());
        // Repeats until stopFastMove runs, for example on release.
        moveForwardAnimator.setRepeatCount(ValueAnimator.INFINITE);
        moveForwardAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Ending or cancelling snaps the column to the nearest row through
                // resetMoveLocation.
                resetMoveLocation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                resetMoveLocation();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        moveForwardAnimator.start();
    }

    /**
     * 停止滚动/长按快速移动
     */
    public void stopFastMove() {
        // end() runs the listener, which snaps through resetMoveLocation and may start a snap
        // animation; the reference is then dropped.
        if (moveForwardAnimator != null) {
            moveForwardAnimator.end();
            moveForwardAnimator.cancel();
            moveForwardAnimator = null;
        }
        if (moveBackwardAnimator != null) {
            moveBackwardAnimator.end();
            moveBackwardAnimator.cancel();
            moveBackwardAnimator = null;
        }
    }

    /**
     * 开始向下的快速滚动
     */
    public void startFastMoveBackward() {
        stopFastMove();
        // Negative values pull rows upward toward higher indices, up to the last row.
        moveBackwardAnimator = ObjectAnimator.ofInt(this, "fastMoveLen", -itemHeight);
        moveBackwardAnimator.setInterpolator(new LinearInterpolator());
        moveBackwardAnimator.setRepeatCount(ValueAnimator.INFINITE);
        moveBackwardAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                resetMoveLocation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                resetMoveLocation();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        moveBackwardAnimator.start();
    }

    /**
     * Raw Y of the previous move event; moveDelta, the step from it, is what checkFastMove judges
     * on release.
     */
    private float lastRawY = 0;
    //用来做惯性滚动的
    private int moveDelta = 0;

    //惯性滑动
    private ObjectAnimator fastMoveAnimator = null;
    /**
     * Offset before rounding, so the snap animation starts where the rows are actually drawn.
     */
    private float prevOffset;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector first, so a long press sets longPressed before
        // the MOVE and UP branches read it.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrollDirection = SCROLL_DIRECTION_NONE;
                touching = true;
                // The fling is stopped first: its end listener snaps and may start a snap
                // animation, which the next call ends, leaving moveOffset at 0 before a new drag.
                stopFastMoveAnimator();
                stopScrollAnimation();
                // Raw screen coordinates make the drag distance independent of where the view is
                // placed.
                downY = event.getRawY();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!longPressed) {
                    // The total drag since the press, not the last step.
                    moveOffset = event.getRawY() - downY;
                    // Clamp so the first row cannot pass the band: with selectedIndex 2 and
                    // itemHeight 100 the offset stays at most 200.
                    if (moveOffset > selectedIndex * itemHeight) {
                        moveOffset = selectedIndex * itemHeight;
                    }
                    // Likewise for the last row: with 10 rows and the same selection the offset
                    // stays at least -700.
                    if (moveOffset < -(data.size() - 1 - selectedIndex) * itemHeight) {
                        moveOffset = -(data.size() - 1 - selectedIndex) * itemHeight;
                    }
                    // Only the last step is kept, so release speed is judged from the final move
                    // event.
                    moveDelta = (int) (event.getRawY() - lastRawY);
                    lastRawY = event.getRawY();
                } else {
                    //在有快速移动动画时不处理move事件
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                // A long-press animator owns the offset; stopping it snaps through its listener,
                // so no rounding is done here.
                if (longPressed) {
                    stopFastMove();
                    longPressed = false;
                    return true;
                }
                prevOffset = 0;
                // If the last step passed the threshold a fling takes over and snaps when it ends.
                if (!checkFastMove()) {
                    prevOffset = moveOffset;
                    //stop at somewhere when scrolling stops
                    if (moveOffset > 0) {
                        // Rounds to whole rows: with itemHeight 100, 260 has remainder 60, more
                        // than 50, and becomes 300; 240 and 250 become 200.
                        moveOffset = moveOffset % itemHeight > itemHeight / 2 ? (float) (((int) moveOffset / itemHeight + 1) * itemHeight) : (int) moveOffset / itemHeight * itemHeight;
                    }
                    if (moveOffset < 0) {
                        // Negative offsets are rounded by magnitude and negated back, so -260
                        // becomes -300.
                        moveOffset = -moveOffset;
                        moveOffset = moveOffset % itemHeight > itemHeight / 2 ? (float) (((int) moveOffset / itemHeight + 1) * itemHeight) : (int) moveOffset / itemHeight * itemHeight;
                        moveOffset = -moveOffset;
                    }
                    // Only a move of at least one full row counts as a change.
                    if ((int) (moveOffset / itemHeight) != 0) {
                        selectChanged = true;
                    }
                    Log.d(TAG, "cctrueMoveLen: " + prevOffset);
                    Log.d(TAG, "ccMoveLen: " + moveOffset);
                    // Half a row of leftover travel takes 500 ms: 260 rounded to 300 leaves 40,
                    // which takes 400 ms.
                    int duration = (int) (Math.abs(prevOffset - moveOffset) / (itemHeight / 2) * 500);
                    // A positive offset means rows moved down, so three rows down lowers the index
                    // by three.
                    selectedIndex -= (int) (moveOffset / itemHeight);
                    // The index already moved by whole rows, so only the leftover, -40 in the
                    // example, is animated back to zero.
                    animateMoveTo(prevOffset - moveOffset, 0.0f, duration);
                    Log.d(TAG, "ccMoveLen: " + moveOffset);
                    Log.d(TAG, "ccMoveLen: " + moveOffset);
                    // The animation's first frame overwrites moveOffset; zeroing it keeps the next
                    // draw from adding the whole drag on top of the new index.
                    downY = 0;
                    moveOffset = 0;
                } else {
                    return true;
                }
                break;
            default:
                break;
        }

        Log.d(TAG, "onTouchEvent: invalidate");
        invalidate();
        return true;
    }

    private int viewWidth;
    private int viewHeight;
    private float alignStartX, alignEndX;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        float leftAlignStartX = maxTextWidth + viewWidth / 16 * 3;
        float leftAlignEndX = maxTextWidth + viewWidth / 4;
        float rightAlignStartX = viewWidth * 13 / 16;
        float rightAlignEndX = viewWidth * 27 / 32;
        float centerStartX = maxTextWidth + viewWidth / 8 * 3;
        float centerEndX = maxTextWidth + viewWidth / 16 * 7;
        switch (textAlign) {
            case TEXT_ALIGN_LEFT:
                alignStartX = leftAlignStartX;
                alignEndX = leftAlignEndX;
                textDrawX = viewWidth;
                break;
            case TEXT_ALIGN_RIGHT:
                alignStartX = rightAlignStartX;
                alignEndX = rightAlignEndX;
                textDrawX = viewWidth;
                break;
            case TEXT_ALIGN_CENTER:
                alignStartX = centerStartX;
                alignEndX = centerEndX;
                textDrawX = viewWidth / 2;
                break;
        }
        // Five rows fit the height: for h 500, centerY is 250, rows are 100 high and the band
        // spans 200 to 300.
        centerY = h / 2;
        itemHeight = h / 5;
        selectTop = centerY - itemHeight / (float) 2;
        selectBottom = centerY + itemHeight / (float) 2;
        // fontMetrics top is negative and bottom positive, so subtracting their mean moves the
        // baseline down until the text box is centred on centerY.
        baseY = centerY - (fontMetrics.bottom + fontMetrics.top) / 2.0f;
        selectRect = new RectF(0, selectTop, viewWidth, selectBottom);
        Paint.FontMetrics fm;
        fm = smallTextPaint.getFontMetrics();
        // Same centring for the small-text paint, using ascent and descent.
        textBaseline = centerY - (fm.ascent + fm.descent) / 2;
    }

    private ValueAnimator scrollAnimator;

    /**
     * 平移动画
     *
     * @param startY   开始Y坐标
     * @param endY     结束Y坐标
     * @param duration 移动时长
     */
    public void animateMoveTo(float startY, float endY, int duration) {
        // Only one snap animation runs; a running one is ended first, which jumps its offset to
        // its end value.
        stopScrollAnimation();
        scrollAnimator = ValueAnimator.ofFloat(startY, endY);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Each frame assigns moveOffset outright, replacing whatever a drag or fling left
                // there.
                moveOffset = (Float) animator.getAnimatedValue();
                invalidate();
            }
        });
        scrollAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        scrollAnimator.setDuration(duration);
        // Decelerating, so the rows slow as they settle on the band.
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.start();
    }

    public void stopScrollAnimation() {
        if (scrollAnimator != null) {
            scrollAnimator.end();
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    private void stopFastMoveAnimator() {
        // end() fires the fling's listener, which snaps and updates selectedIndex; clearing
        // moveDelta keeps the old step from starting another fling.
        if (fastMoveAnimator != null) {
            fastMoveAnimator.end();
            fastMoveAnimator = null;
            moveDelta = 0;
        }
    }

    private Paint defaultPaint;

    /**
     * Rows before the selection are drawn higher: with itemHeight 100, row selectedIndex-2 sits
     * 200 px above baseY before moveOffset is added.
     */
    private void drawItem(int i, int selectItem, Canvas canvas, List<String> data, Paint paint) {
        int offset = (selectItem - i) * itemHeight;
        float baseLine = baseY - offset;
        //当前绘制项中心的理论Y坐标
        float currentDrawY = baseLine + moveOffset;

        // Only a row whose drawn baseline lies inside the band is styled as selected and reported
        // to listeners.
        if (isInSelectArea(currentDrawY)) {
            paint.setColor(selectedColor);
            // Size grows from normalTextSize at the band edges to selectedTextSize at the centre.
            paint.setTextSize(getScaledTextSize(currentDrawY));
            // When the row in the band is not the recorded edge row, edgeIndex is cleared so a
            // later edge crossing can fire a level callback again.
            if (i != edgeIndex && (i != (edgeIndex + data.size()) || i != (edgeIndex - data.size()))) {
                edgeIndex = Integer.MAX_VALUE;
            }
            // Finger moving up with row 0 or row data.size() in the band fires onEnterNextLevel
            // once; edgeIndex then holds that row to suppress repeats.
            if (moveDelta < 0) {
                //up glide, enter next level
                if (i == data.size() || i == 0) {
                    if (edgeIndex == Integer.MAX_VALUE) {
                        if (onScrollingChangeListener != null) {
                            onScrollingChangeListener.onEnterNextLevel();
                        }
                        Log.d(TAG, "drawOtherData: 进一级:上滑 position=" + i);
                        edgeIndex = i;
                    }
                }
            }
            // Finger moving down with row -1 or the last row in the band fires onExitPreviousLevel
            // once in the same way.
            if (moveDelta > 0) {
                //down glide, exit previous level
                if (i == -1 || i == (data.size() - 1)) {
                    if (edgeIndex == Integer.MAX_VALUE) {
                        if (onScrollingChangeListener != null) {
                            onScrollingChangeListener.onExitPreviousLevel();
                        }
                        Log.d(TAG, "drawOtherData: 退一级：下移 position=" + i);
                        edgeIndex = i;
                    }
                }
            }
            // drawData centres its next window on the row now in the band.
            currentSelect = i;
            Log.d(TAG, "drawOtherData: currentSelect=" + currentSelect);
            int currentPos = 0;
            if (currentSelect < 0) {
                // Java's remainder keeps the sign, so with 10 rows index -3 gives -3 and maps to
                // 7, while -10 maps to 0.
                currentPos = currentSelect % data.size() == 0 ? 0 : data.size() + currentSelect % data.size();
            } else {
                if (i > data.size() - 1) {
                    currentPos = i % data.size();
                } else {
                    currentPos = i;
                }
            }
            // Reported only on change; lastReportedIndex starts at -1, which no wrapped position
            // equals, so the first report is never suppressed.
            if (lastReportedIndex != currentPos) {
                if (onScrollingChangeListener != null) {
                    onScrollingChangeListener.onPositionChanged(currentPos);
                    lastReportedIndex = currentPos;
                }
            }
        } else {
            Log.d(TAG, "drawOtherData: postion=" + currentDrawY + ",scale=" + getFadeRatio(currentDrawY));
            // Rows outside the band keep the normal colour and lose alpha over two rows past the
            // band edge; see getFadeRatio.
            paint.setAlpha(255 - (int) (255 * getFadeRatio(currentDrawY)));
        }
        int currentPos = 0;
        // Same wrapping as for the band row, so row 12 of 10 draws item 2.
        if (i < 0) {
            if (i % data.size() != 0) {
                currentPos = data.size() + i % data.size();
            }
        } else {
            if (i > data.size() - 1) {
                currentPos = i % data.size();
            } else {
                currentPos = i;
            }
        }
        canvas.drawText(data.get(currentPos), textDrawX, currentDrawY, paint);
        Log.d(TAG, "drawOtherData: currentPos=" + currentPos);
        // Restores the shared paint so the next row starts from normal colour, size and full
        // opacity.
        paint.setColor(normalColor);
        paint.setTextSize(normalTextSize);
        paint.setAlpha(255);
    }

    private void resetPaint() {
        paint.setColor(normalColor);
        paint.setTextSize(normalTextSize);
    }

    private int itemHeight;
    //基准坐标
    private float baseY;

    /**
     * 判断该项是否在选中区域内
     */
    private boolean isInSelectArea(float y) {
        // Strict bounds: a baseline exactly on a band edge counts as outside.
        return selectTop < y && selectBottom > y;
    }

    /**
     * 获取选中的字体大小
     */
    private float getScaledTextSize(float y) {
        return normalTextSize + (selectedTextSize - normalTextSize) * getScaleFactor(y);
    }

    /**
     * 根据当前Y坐标计算当前缩放因子
     */
    private float getScaleFactor(float y) {
        // Distance from centre in half-row units, 0 at the centre and 1 at the band edge; 25 px
        // off with 100 px rows gives 0.5 and a factor of about 0.87, and drawItem calls this only
        // for rows inside the band.
        float res = Math.abs(y - (float) this.getMeasuredHeight() / 2) / ((float) itemHeight / 2);
        return (float) Math.sqrt(1 - res * res);
    }

    private float getFadeRatio(float y) {
        float ratio;
        // Distance past the band edge: with 100 px rows a baseline 150 px from centre is 100 px
        // out, giving ratio 0.5 and alpha 128; at 250 px from centre or more the row is fully
        // transparent.
        float start = Math.abs(y - viewHeight / 2) - itemHeight / 2;
        if (start <= 0) {
            ratio = 0;
        } else {
            if (start / (itemHeight * 2) > 1) {
                ratio = 1;
            } else {
                ratio = start / (itemHeight * 2);
            }
        }
        return ratio;
    }

    /**
     * Pixel step of the last move event above which a release starts a fling; static and not
     * final, so one value is shared by every instance.
     */
    private static float fastMoveThreshold = 20;

    /**
     * 检测是否有快速移动
     *
     * @return 如果有快速移动, 则返回true, 并执行快速移动
     */
    private boolean checkFastMove() {
        // Downward flick: fastMoveLen runs from 80 to 0 over 2 s, and since setFastMoveLen adds
        // each value, frames reading 80 then 60 move the rows 140 px.
        boolean isFastMove = true;
        Log.d(TAG, ">>>>>>checkFastMove: called");
        if (moveDelta > fastMoveThreshold) {
            stopFastMoveAnimator();
            stopScrollAnimation();
            fastMoveAnimator = ObjectAnimator.ofInt(this, "fastMoveLen", 80, 0);
            fastMoveAnimator.setDuration(2000);
            fastMoveAnimator.setInterpolator(new DecelerateInterpolator());
            fastMoveAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Ending, cancelling or hitting an end row, which calls stopFastMoveAnimator,
                    // all snap through resetMoveLocation.
                    resetMoveLocation();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    resetMoveLocation();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            fastMoveAnimator.start();
        } else if (moveDelta < -fastMoveThreshold) {
            stopFastMoveAnimator();
            stopScrollAnimation();
            // An upward flick mirrors it with negative values.
            fastMoveAnimator = ObjectAnimator.ofInt(this, "fastMoveLen", -80, 0);
            fastMoveAnimator.setDuration(2000);
            fastMoveAnimator.setInterpolator(new DecelerateInterpolator());
            fastMoveAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    resetMoveLocation();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    resetMoveLocation();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            fastMoveAnimator.start();
        } else {
            isFastMove = false;
        }
        return isFastMove;
    }

    public void resetMoveLocation() {
        Log.d(TAG, ">>>>>>resetMoveLocation: called");
        // prevOffset keeps the unrounded offset as the snap animation's start.
        prevOffset = 0;
        if (moveOffset != 0) {
            prevOffset = moveOffset;
        }
        if (moveOffset > 0) {
            moveOffset = moveOffset % itemHeight > itemHeight / 2 ? (float) (((int) moveOffset / itemHeight + 1) * itemHeight) : (int) moveOffset / itemHeight * itemHeight;
        }
        if (moveOffset < 0) {
            moveOffset = -moveOffset;
            moveOffset = moveOffset % itemHeight > itemHeight / 2 ? (float) (((int) moveOffset / itemHeight + 1) * itemHeight) : (int) moveOffset / itemHeight * itemHeight;
            moveOffset = -moveOffset;
        }
        if ((int) (moveOffset / itemHeight) != 0) {
            selectChanged = true;
        }
        int temp = (int) (moveOffset / itemHeight);
        if (temp > 0) {
            // Moving down past row 0 wraps: with 10 rows, selectedIndex 1 and 3 rows gives -2,
            // which maps to 8; an exact multiple of 10 maps to 0.
            if (selectedIndex - temp >= 0) {
                selectedIndex -= temp;
            } else {
                selectedIndex = (selectedIndex - temp) % data.size() == 0 ? 0 : (selectedIndex - temp) % data.size() + data.size();
            }
        }
        if (temp < 0) {
            // Moving up past the last row wraps too: selectedIndex 8 and -4 rows gives 12, which
            // maps to 2.
            if (selectedIndex - temp <= data.size() - 1) {
                selectedIndex -= temp;
            } else {
                selectedIndex = (selectedIndex - temp) % data.size();
            }
        }
        // An offset that rounds to zero needs no animation; otherwise the leftover is animated
        // back to zero as on release.
        if (moveOffset != 0) {
            int duration = (int) (Math.abs(prevOffset - moveOffset) / (itemHeight / 2) * 500);
            animateMoveTo(prevOffset - moveOffset, 0.0f, duration);
        }
        downY = 0;
    }

    /**
     * 快速移动
     */
    public void setFastMoveLen(int moveLen) {
        // The value is added, not assigned; if the sum would pass the first row the offset is
        // pinned there and the fling is stopped, which snaps it.
        if (selectedIndex * itemHeight < moveOffset + moveLen) {
            moveOffset = selectedIndex * itemHeight;
            stopFastMoveAnimator();
        } else if (-(data.size() - 1 - selectedIndex) * itemHeight > moveOffset + moveLen) {
            moveOffset = -(data.size() - 1 - selectedIndex) * itemHeight;
            stopFastMoveAnimator();
        } else {
            moveOffset += moveLen;
        }
        invalidate();
    }

    /**
     * Reports the current offset under the fastMoveLen property name.
     */
    public float getFastMoveLen() {
        return moveOffset;
    }

    /**
     * Widest row in pixels at selectedTextSize, set by setData and refresh and read in
     * onSizeChanged.
     */
    private float maxTextWidth;

    /**
     * 设置数据
     *
     * @param data 数据列表
     */
    public void setData(List<String> data) {
        Log.d(TAG, "setData: " + data.size());
        // The list is held by reference, and each draw reads it.
        this.data = data;
        // A shorter list clamps the selection to its last row; an empty list sets it to -1.
        if (selectedIndex > this.data.size() - 1) {
            selectedIndex = this.data.size() - 1;
        }
        // Measuring leaves paint at selectedTextSize; drawData resets it before drawing rows.
        getMaxStrLen();
        invalidate();
    }

    /**
     * 设置当前下标
     *
     * @param selected 下标
     */
    public void setSelectedIndex(int selected) {
        Log.d(TAG, "setSelectedIndex: selectedIndex=" + selected);
        // Clamped to 0..size-1, so 25 on a 10-row list becomes 9 and -3 becomes 0; currentSelect
        // follows so the draw window centres there, and no redraw or listener call is made.
        selectedIndex = selected >= data.size() ? data.size() - 1 : selected;
        selectedIndex = selectedIndex < 0 ? 0 : selectedIndex;
        currentSelect = selectedIndex;
    }

    /**
     * 返回当前选中条目
     *
     * @return 下标
     */
    public int getSelectedIndex() {
        // Ending a fling first snaps it, so the returned index is a whole-row position.
        stopFastMoveAnimator();
        return selectedIndex;
    }

    /**
     * 获得当前的数据
     *
     * @return 当前选中的数据
     */
    public String getSelectedData() {
        stopFastMoveAnimator();
        // Wraps out-of-range indices like drawItem, so -3 on 10 rows reads item 7.
        int currentPosition = selectedIndex;
        if (selectedIndex < 0) {
            currentPosition = selectedIndex % data.size() == 0 ? 0 : data.size() + selectedIndex % data.size();
        } else {
            if (selectedIndex > data.size() - 1) {
                currentPosition = selectedIndex % data.size();
            }
        }
        return data.get(currentPosition);
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public interface OnSelectChangeListener {
        void onSelectChanged(int selectedIndex);
    }

    /**
     * Set by a snap that moved at least one row; drawData reports and clears it.
     */
    private boolean selectChanged = false;

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    private OnSelectChangeListener onSelectChangeListener;

    public void refresh() {
        // mMaxStrTextLen only grows since it is never reset, while the pixel width is measured
        // again from scratch.
        computeMaxStrLen();
        invalidate();
        getMaxStrLen();
    }

    private int mMaxStrTextLen = 0;

    /**
     * 寻找最长的字符串
     */
    private void computeMaxStrLen() {
        for (String item : data) {
            mMaxStrTextLen = item.length() > mMaxStrTextLen ? item.length() : mMaxStrTextLen;
        }
    }

    /**
     * 计算最长字符串的像素宽度
     */
    private void getMaxStrLen() {
        // Measured at the selected size so the widest row fits even when enlarged.
        paint.setTextSize(selectedTextSize);
        float maxStrPxLen = 0;
        for (String item : data) {
            float curPxLen = paint.measureText(item);
            maxStrPxLen = curPxLen > maxStrPxLen ? curPxLen : maxStrPxLen;
        }
        maxTextWidth = maxStrPxLen;
    }

    /**
     * 获得被选中字体的颜色
     *
     * @return int color
     */
    public int getPaintSelectedColor() {
        return selectedColor;
    }

    /**
     * 设置被选中字体的颜色
     *
     * @param selectedColor color
     */
    public void setPaintSelectedColor(int selectedColor) {
        // Only the text colour changes: the band colour and small-text paint keep their
        // construction colour, and no redraw is requested.
        this.selectedColor = selectedColor;
    }

    /**
     * Set by onLongPress and cleared on release; while true, move events are ignored.
     */
    boolean longPressed = false;
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureListener());

    private class GestureListener implements GestureDetector.OnGestureListener {
        @Override
        public void onShowPress(MotionEvent e) {
            System.out.println("---> 手势中的onShowPress方法");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            System.out.println("---> 手势中的onSingleTapUp方法");
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            System.out.println("---> 手势中的onScroll方法");
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            System.out.println("---> 手势中的onLongPress方法");
            // Set even in the middle third, where no animator starts, so moves are still ignored
            // until release.
            longPressed = true;
            float y = e.getY();
            // e.getY() is relative to the view: the top third starts the downward push, the bottom
            // third the upward one.
            if (y > 0 && y < getMeasuredHeight() / 3) {
                startFastMoveForward();
            } else if (y > getMeasuredHeight() / 3 * 2 && y < getMeasuredHeight()) {
                startFastMoveBackward();
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            System.out.println("---> 手势中的onFling方法");
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            System.out.println("---> 手势中的onDown方法");
            // Returning true from onDown lets the detector keep tracking the gesture so
            // onLongPress can fire.
            return true;
        }
    }

    /**
     * 当前没有滚动
     */
    public static final int SCROLL_DIRECTION_NONE = 0x00000000;
    /**
     * 当前滚动方向
     */
    private int scrollDirection;
    /**
     * 是否在触摸中
     */
    private boolean touching = false;
    /**
     * 滚动监听器
     */
    private OnScrollingChangeListener onScrollingChangeListener;
    /**
     * 滚动监听器
     */
    public interface OnScrollingChangeListener {
        /**
         * Called from drawItem with a position already wrapped into 0..size-1.
         */
        void onPositionChanged(int position);
        /**
         * Both level callbacks fire from drawItem when an edge row reaches the band during an
         * upward or downward move.
         */
        void onEnterNextLevel();
        void onExitPreviousLevel();
    }

    private int lastReportedIndex = -1;
    /**
     * 边缘下标
     */
    private int edgeIndex = Integer.MAX_VALUE;

    public void setOnScrollingChangeListener(OnScrollingChangeListener onScrollingChangeListener) {
        this.onScrollingChangeListener = onScrollingChangeListener;
    }

    /**
     * 选中区域矩形
     */
    private RectF selectRect;
    /**
     * 文字baseline
     */
    private float textBaseline;
    /**
     * 小字
     */
    private String unit;
    /**
     * 小字大小
     */
    private float smallTextSize;
    /**
     * 小字paint
     */
    private TextPaint smallTextPaint;
    /**
     * Selected colour at low alpha, fixed in initAttributes.
     */
    private int dimmedColor;
    /**
     * 选中字体颜色
     */
    private int selectedColor;

    private float selectBackgroundHeight;
    /**
     * Values of the text_align attribute; initAttributes and onSizeChanged switch on them.
     */
    public static final int TEXT_ALIGN_LEFT = 1;
    public static final int TEXT_ALIGN_RIGHT = 2;
    public static final int TEXT_ALIGN_CENTER = 3;
}
