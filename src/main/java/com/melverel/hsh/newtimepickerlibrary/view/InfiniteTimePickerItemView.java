/*
 * A vertical wheel picker that draws a list of strings with the selected row centred inside a
 * tinted band, enlarged along a circular curve, while rows outside the band fade with distance.
 * Touch moves change moveOffset, which shifts every row as it is drawn. On release the offset is
 * rounded to whole rows, selectedIndex moves by that many rows (wrapping in infinite mode), and a
 * settle animation eases the leftover fraction back to zero. A fast flick instead hands off to an
 * ObjectAnimator that keeps adding to moveOffset through setFastMoveLen, then calls
 * resetMoveLocation to snap. Drawing also fires the listeners: index changes, reaching either end,
 * and a pending selection change. Geometry comes from onSizeChanged, and text X positions include
 * maxStrWidth only if setData ran before the last size change.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.melverel.hsh.newtimepickerlibrary.R2;

import java.util.List;

public class InfiniteTimePickerItemView extends View {

    /**
     * 画笔
     */
    private Paint itemPaint;
    private Paint backgroundPaint;
    /**
     * Settle animation that eases moveOffset back to 0 after a release; a new touch ends it.
     */
    private ValueAnimator valueAnimator;

    /**
     * Draws dateText at smallTextSize in normalColor, left-aligned at dateX.
     */
    private TextPaint textPaint;
    /**
     * Suffix appended to every drawn item when non-empty.
     */
    private String textUnit;
    /**
     * 1, 2 or 3 selects a column layout in onSizeChanged; any other value leaves textX and dateX
     * unchanged.
     */
    private int textAlign;

    private String dateText;
    /**
     * Baseline that vertically centres dateText on centerY, using textPaint's float metrics.
     */
    private float textBaseline;

    /**
     * 字体大小
     */
    private float normalTextSize;
    /**
     * The largest size, reached only at the exact centre of the band; normalTextSize applies at
     * its edges.
     */
    private float selectedTextSize;
    /**
     * Size used by textPaint for dateText.
     */
    private float smallTextSize;

    /**
     * 选中文字颜色
     */
    private int selectedColor;

    /**
     * 文字颜色
     */
    private int normalColor;

    /**
     * Taken once in initAttributes at normalTextSize; later size changes on itemPaint do not
     * refresh it.
     */
    private Paint.FontMetricsInt fontMetricsInt;
    /**
     * 控件高度
     */
    private int viewHeight;
    /**
     * 控件宽度
     */
    private int viewWidth;

    /**
     * Half the view height; the band, the baselines and the fade are all measured from here.
     */
    private int centerY;
    /**
     * 最大字符长度
     */
    private int maxCharLength;

    /**
     * selectedColor with alpha 17 out of 255, used to fill the selection band.
     */
    private int selectBackColor;
    private float selectBackHeight;
    /**
     * Full-width band one itemHeight tall, centred on centerY.
     */
    private RectF selectRect;

    /**
     * 基线Y坐标
     */
    private float baseLineY;
    /**
     * text起始X，date起始X
     */
    private float textX;
    private float dateX;
    /**
     * 可见Item数量
     */
    private int visibleCount = 10;

    /**
     * One fifth of the view height, so five rows fit on screen.
     */
    private int itemHeight;

    /**
     * 移动距离
     */
    private float moveOffset = 0;
    /**
     * 选中Item top
     */
    private float selectTop;
    /**
     * 选中Item bottom
     */
    private float selectBottom;

    /**
     * Raw Y at touch down; moveOffset is measured from this point, not accumulated per event.
     */
    private float downY = 0;
    private String hintText = null;
    /**
     * Raw Y of the previous event, used to compute moveDelta.
     */
    private float lastY = 0;
    /**
     * Pixel change between the last two move events; on release checkFastMove compares it with
     * fastMoveThreshold to detect a flick.
     */
    private int moveDelta = 0;

    /**
     * Each call returns resources built on a default configuration, so text and dimensions do
     * not follow the font scale.
     */
    @Override
    public Resources getResources() {
        // A new configuration context is created on every call; getPrimaryColor and
        // getSelectedData go through getContext().getResources() instead, so they use the
        // context's own configuration.
        Configuration config = new Configuration();
        config.setToDefaults();
        return getContext().createConfigurationContext(config).getResources();
    }

    /**
     * 滚动Item集合
     */
    private List<String> items;

    /**
     * 移动大于多少时触发快速移动
     */
    private static float fastMoveThreshold = 20;
    /**
     * Flick animator that drives the "fastMoveLen" property; kept so a new touch or a getter can
     * end it.
     */
    private ObjectAnimator mFastMoveAnimator = null;
    /**
     * Notified from drawData after a release or a flick moved the selection by at least one row.
     */
    private OnSelectChangeListener selectChangeListener;

    //滚动监听器
    private OnScrollingChangeListener scrollListener;
    /**
     * True wraps indices past either end; false clamps dragging and draws only real indices.
     */
    private boolean mIsInfinite = true;
    //滚动极限Item数量
    private int edgeLimit = 13;
    /**
     * Widest item measured at selectedTextSize, times 1.1; added to the X positions in
     * onSizeChanged.
     */
    private float maxStrWidth;

    /**
     * Callbacks fired from drawItem while rows are drawn, not from touch handling.
     */
    public interface OnScrollingChangeListener {

        /**
         * 位置改变：0到数据长度
         *
         * @param position
         */
        void onIndexChanged(int position);

        /**
         * 到达起始位置
         */
        void onReachStart();

        /**
         * 到达最终位置
         */

        void onReachEnd();

    }


    /**
     * 是否进位标志
     */
    boolean touchLocked = false;

    /**
     * Set to +1 after dragging down more than two thirds of a row and to -1 after dragging up that
     * far; reset to 0 on touch down and only updated in infinite mode. drawItem uses it to decide
     * which end callback may fire.
     */
    private int mScrollDirection = 0;
    /**
     * Offset before snapping; the settle animation starts from its difference to the snapped
     * value.
     */
    private float mLastMoveOffset = 0;
    //当前索引
    private int currentPos = 0;
    /**
     * Index of the item in the band; kept in range on release by wrapping once past either end.
     */
    private int selectedIndex;
    //回调时使用的charIndex
    private int lastReportedIndex = -1;
    //滚动边界的索引
    private int boundaryIndex = Integer.MAX_VALUE;
    /**
     * Set when a release or a flick snaps by one or more rows, and consumed by the next drawData.
     */
    private boolean selectChanged;

    public InfiniteTimePickerItemView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor passes null attrs, so every attribute falls back to its
     * resource default.
     */
    public InfiniteTimePickerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);

    }

    /**
     * Reads styled attributes with defaults from resources, recycles the array, then builds the
     * paints from the resolved colours and sizes.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R2.styleable.InfiniteTimePickerItemView);
        String tempTextUnit = ta.getString(R2.styleable.InfiniteTimePickerItemView_text_unit);
        if (!TextUtils.isEmpty(tempTextUnit)) {
            this.textUnit = tempTextUnit;
        }
        // The default 3 picks the third column layout in onSizeChanged.
        this.textAlign = ta.getInt(R2.styleable.InfiniteTimePickerItemView_text_align, 3);
        selectedColor = ta.getColor(R2.styleable.InfiniteTimePickerItemView_paint_selected_color, getPrimaryColor());
        normalColor = ta.getColor(R2.styleable.InfiniteTimePickerItemView_paint_normal_color, getResources().getColor(R2.color.colorTimePickerNormal));
        selectBackHeight = ta.getDimension(R2.styleable.InfiniteTimePickerItemView_select_background_height, (int) getResources().getDimension(R2.dimen.select_back_height));
        normalTextSize = ta.getDimension(R2.styleable.InfiniteTimePickerItemView_paint_normal_text_size, getResources().getDimension(R2.dimen.select_normal_text_size));
        selectedTextSize = ta.getDimension(R2.styleable.InfiniteTimePickerItemView_paint_selected_text_size, getResources().getDimension(R2.dimen.select_select_text_size));
        smallTextSize = ta.getDimension(R2.styleable.InfiniteTimePickerItemView_small_text_size, getResources().getDimension(R2.dimen.small_text_size));
        Log.d("TimePickerItemView", "init: unit=" + textUnit);
        ta.recycle();

        selectBackColor = ColorUtils.setAlphaComponent(selectedColor, 17);
        itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setStyle(Paint.Style.FILL);
        // Right alignment makes textX the right edge of every item, so items of different widths
        // line up on their last character.
        itemPaint.setTextAlign(Paint.Align.RIGHT);
        itemPaint.setColor(selectedColor);
        itemPaint.setTextSize(normalTextSize);
        // Metrics at normal size; baseLineY is derived from these in onSizeChanged.
        fontMetricsInt = itemPaint.getFontMetricsInt();
        selectedIndex = 0;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(normalColor);
        textPaint.setTextSize(smallTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        backgroundPaint = new Paint();
    }

    /**
     * Takes effect on the redraw; a null or empty unit draws items with no suffix.
     */
    public void setTextUnit(String unit) {
        this.textUnit = unit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Nothing is drawn until setData has supplied a list.
        if (items != null) {
            drawData(canvas);
        }


    }

    /**
     * Null or empty text is ignored and the previous date text stays.
     */
    public void setDateText(String dateText) {
        if (!TextUtils.isEmpty(dateText)) {
            this.dateText = dateText;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Resolves the theme's colorPrimary attribute to its resource id, then loads that colour
     * resource.
     */
    public int getPrimaryColor() {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R2.attr.colorPrimary, typedValue, true);
        return getContext().getResources().getColor(typedValue.resourceId);
    }

    /**
     * Draws the date text, the band, then the rows above and below the selection through drawItem,
     * and last delivers any pending selection change.
     */
    private void drawData(Canvas canvas) {
        Log.d("TimePickerItemView", "drawData: mMaxStrTextLen=" + maxStrWidth);
        Log.d("TimePickerItemView", "drawData: mSelected=" + selectedIndex);
        float baseLine = centerY - (fontMetricsInt.bottom + fontMetricsInt.top) / 2f;
        // Drawn first, so the band and rows paint over it.
        if (!TextUtils.isEmpty(dateText)) {
            canvas.save();
            canvas.drawText(dateText, dateX, textBaseline, textPaint);
            canvas.restore();
        }

        //画选中区背景
        itemPaint.setColor(selectBackColor);
        canvas.drawRect(selectRect, itemPaint);
        //画中间字与周围字
        Log.d("TimePickerItemView", "drawData: baseLine=" + (baseLine + moveOffset));
        itemPaint.setTextSize(selectedTextSize);
        resetPaint();

        // Non-looping window, clamped to the list. Example: currentPos 3, visibleCount 10, 24
        // items gives start 0 and end 13; the upper loop runs 0..selectedIndex and the lower loop
        // runs selectedIndex..12, so the selected row is drawn twice.
        if (!mIsInfinite) {
            //非循环处理
            int start = currentPos - visibleCount < 0 ? 0 : currentPos - visibleCount;

            int end = currentPos + visibleCount > items.size() - 1 ? items.size() : currentPos + visibleCount;
            //画选中区向上的字
            for (int i = start; i <= selectedIndex; i++) {
                drawItem(i, selectedIndex, canvas, items, itemPaint);
            }
            //画选中区向下的字
            for (int i = selectedIndex; i < end; i++) {
                drawItem(i, selectedIndex, canvas, items, itemPaint);
            }
        } else {
            // Looping window: if the last row drawn in the band (currentPos) lies after
            // selectedIndex, the lower loop is extended by that gap; if it lies before, the upper
            // loop is. Example: selectedIndex 5, currentPos 7 gives offset 2, so rows -5..16 are
            // drawn; drawItem wraps indices that are out of range.
            int offset = 0, insets = 0;
            if (currentPos - selectedIndex > 0) {
                offset = currentPos - selectedIndex;
            } else if (currentPos - selectedIndex < 0) {
                insets = currentPos - selectedIndex;
            }
            //画选中区向上的字
            for (int i = selectedIndex - visibleCount + insets; i <= selectedIndex; i++) {
                drawItem(i, selectedIndex, canvas, items, itemPaint);
            }
            //画选中区向下的字
            for (int i = selectedIndex; i < offset + (selectedIndex + visibleCount); i++) {
                drawItem(i, selectedIndex, canvas, items, itemPaint);
            }
        }

        // Reported from drawing, so the listener runs on the first frame after the release that
        // changed selectedIndex.
        if (selectChanged) {
            Log.d("TimePickerItemView", "drawData: call select change");
            if (selectChangeListener != null) {
                selectChangeListener.onSelectChanged(selectedIndex);
            }
            selectChanged = false;
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Ending the flick animator runs resetMoveLocation, which may start a settle
            // animation; cancelScrollAnimation comes after it and ends that one too, so moveOffset
            // is 0 before the new drag.
            case MotionEvent.ACTION_DOWN:
                mScrollDirection = 0;
                cancelFastMoveAnimator();
                cancelScrollAnimation();
                downY = event.getRawY();
                lastY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // While touchLocked is set, moves are consumed without shifting rows.
                if (touchLocked) {//进位
                    return true;
                }
                // Positive means the finger moved down, which pulls earlier items into the band.
                moveOffset = event.getRawY() - downY;
                if (mIsInfinite) {
                    moveDelta = (int) (event.getRawY() - lastY);
                    lastY = event.getRawY();
                    // Integer two thirds of a row: with itemHeight 60 the threshold is 40, so
                    // direction becomes 1 past +40 and -1 below -40, and otherwise keeps its last
                    // value.
                    if (moveOffset > (itemHeight * 2) / 3) {
                        mScrollDirection = 1;
                    } else if (moveOffset + (itemHeight * 2) / 3 < 0) {
                        mScrollDirection = -1;
                    }
                } else {
                    //对用户上滚
                    if (moveOffset > selectedIndex * itemHeight) {
                        moveOffset = selectedIndex * itemHeight;
                    }

                    //对用户下拉
                    if (moveOffset < -(items.size() - 1 - selectedIndex) * itemHeight) {
                        moveOffset = -(items.size() - 1 - selectedIndex) * itemHeight;
                    }
                    moveDelta = (int) (event.getRawY() - lastY);
                    lastY = event.getRawY();

                }


                Log.d("TimePickerItemView", "onTouchEvent:mMoveLen= " + ((moveOffset > (itemHeight * 2) / 3) ? true : false));


                break;

            // 手指抬起
            case MotionEvent.ACTION_UP:
                mLastMoveOffset = 0;
                // A flick keeps the current moveOffset; the flick animator continues from it and
                // snaps when it ends.
                if (checkFastMove()) return true;

                mLastMoveOffset = moveOffset;
                // Rounds to the nearest whole row. With itemHeight 60, 95 has remainder 35 > 30
                // and becomes 120, while 85 has remainder 25 and becomes 60. Negative offsets are
                // mirrored in the next block.
                if (moveOffset > 0) {
                    moveOffset = moveOffset % itemHeight > (itemHeight / 2) ? ((int) (moveOffset) / itemHeight + 1) * itemHeight : ((int) moveOffset / itemHeight) * itemHeight;
                }

                if (moveOffset < 0) {
                    moveOffset = -moveOffset;
                    moveOffset = moveOffset % itemHeight > (itemHeight / 2) ? ((int) (moveOffset) / itemHeight + 1) * itemHeight : ((int) moveOffset / itemHeight) * itemHeight;
                    moveOffset = -moveOffset;
                }
                // Selection only counts as changed when at least one whole row was crossed.
                if ((int) (moveOffset / itemHeight) != 0) {
                    selectChanged = true;
                }
                //判断小数点后是否大于itemHeight/2

                int changIndex = (int) (moveOffset / itemHeight);
                if (changIndex > 0) {
                    if ((selectedIndex - changIndex) >= 0) {
                        selectedIndex -= changIndex;
                    } else {
                        selectedIndex = items.size() + (selectedIndex - changIndex);
                    }
                }

                // Negative rows increase the index and wrap once by subtracting the size. Example:
                // 12 items, selectedIndex 10, changIndex -3 gives 13 - 12 = 1.
                if (changIndex < 0) {
                    if ((selectedIndex - changIndex) <= items.size() - 1) {
                        selectedIndex -= changIndex;
                    } else {
                        selectedIndex = selectedIndex - changIndex - items.size();
                    }
                }


                // 500 ms per half row of leftover distance. Example: itemHeight 60 and a remainder
                // of 25 gives 25 / 30 * 500, about 416 ms.
                int duration = (int) ((Math.abs(mLastMoveOffset - moveOffset) - 0) / (itemHeight / 2) * 500);
                // selectedIndex already holds the snapped row, so starting at the leftover offset
                // keeps rows where the finger left them, then eases them into place. Example: 95
                // snapped to 120 animates from -25 to 0.
                startScrollAnimation(mLastMoveOffset - moveOffset, 0, duration);
                downY = 0;
                moveOffset = 0;
                break;

        }
        Log.d("TimePickerItemView", "onTouchEvent: invalidate");
        // Redraws after every event so moveOffset changes show at once.
        invalidate();//这个方法会引起ondraw()重新调用
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // Column positions are fractions of the width, multiplied before the integer division.
        // Example at width 320: the second layout puts text at 260 and date at 270; the third puts
        // text at 120 + maxStrWidth and date at 140 + maxStrWidth.
        float endTextX = (float) (viewWidth * 13 / 16);
        float endDateX = (float) (viewWidth * 27 / 32);

        float startDateX = (float) (viewWidth / 4) + maxStrWidth;
        float startTextX = (float) (viewWidth / 16 * 3) + maxStrWidth;

        float rightDateX = (float) (viewWidth / 16 * 7) + maxStrWidth;
        float rightTextX = (float) (viewWidth / 8 * 3) + maxStrWidth;


        switch (textAlign) {
            case 1:
                textX = startTextX;
                dateX = startDateX;
                break;
            case 2:
                textX = endTextX;
                dateX = endDateX;
                break;
            case 3:
                textX = rightTextX;
                dateX = rightDateX;
                break;
        }


        centerY = viewHeight / 2;

        // Example: height 300 gives itemHeight 60, centerY 150 and a band from 120 to 180.
        itemHeight = viewHeight / 5;
        selectTop = centerY - itemHeight / 2f;
        selectBottom = centerY + itemHeight / 2f;
        selectRect = new RectF(0, selectTop, viewWidth, selectBottom);

        // Puts the vertical middle of normal-size glyphs on centerY.
        baseLineY = centerY - (fontMetricsInt.bottom + fontMetricsInt.top) / 2f;

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textBaseline = centerY - (fontMetrics.descent + fontMetrics.ascent) / 2;
    }

    /**
     * Animates moveOffset from start to end with a decelerating curve, redrawing every frame.
     */
    public void startScrollAnimation(float start, float end, int duration) {
        valueAnimator = ValueAnimator.ofFloat(start, end);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                moveOffset = (float) animation.getAnimatedValue();
                InfiniteTimePickerItemView.this.invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Forces the offset to exactly 0 once the animation finishes, including when it is
                // ended early.
                moveOffset = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new DecelerateInterpolator());//开始快后来减速
        valueAnimator.start();

    }

    /**
     * end() jumps to the final value and runs the end listener, so moveOffset is 0 before the
     * animator is dropped.
     */
    public void cancelScrollAnimation() {
        if (valueAnimator != null) {
            valueAnimator.end();
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }

    /**
     * end() runs the flick's end listener, so the position is snapped and selectedIndex updated
     * before the reference is cleared; moveDelta is zeroed so a stale delta cannot trigger another
     * flick.
     */
    private void cancelFastMoveAnimator() {
        if (mFastMoveAnimator != null) {
            mFastMoveAnimator.end();
            mFastMoveAnimator = null;
            moveDelta = 0;
        }
    }

    /**
     * Row i is a virtual index that may be negative or past the end in infinite mode. Its baseline
     * is baseLineY - (selected - i) * itemHeight + moveOffset; for example selected 5, i 3,
     * itemHeight 60, baseLineY 160 and offset 0 give 40.
     */
    private void drawItem(int i, int selected, Canvas canvas, List<String> items, Paint itemPaint) {
        int posInItem;
        int delta = (selected - i) * itemHeight;

        float rowY = baseLineY - delta;
        float position = rowY + moveOffset;
        //根据Y 计算文字大小
        if (isInSelectArea(position)) {
            //画选中区
            itemPaint.setColor(selectedColor);
            float size = calcTextSize(position);
            itemPaint.setTextSize(size);


            if (i != boundaryIndex && (i != boundaryIndex + items.size() || i != (boundaryIndex - items.size()))) {
                boundaryIndex = Integer.MAX_VALUE;
            }


            // While dragging up, row 0 or row size entering the band fires onReachStart; recording
            // it in boundaryIndex stops repeats while the same row stays there.
            if (mScrollDirection < 0) {

                if ((i == items.size() || i == 0) && boundaryIndex == Integer.MAX_VALUE) {
                    if (scrollListener != null) {
                        scrollListener.onReachStart();
                    }
                    Log.d("TimePickerItemView", "drawOtherData: 进一级:上滑 position=" + i);
                    boundaryIndex = i;
                }


            }

            // While dragging down, row -1 or the last row entering the band fires onReachEnd,
            // guarded the same way.
            if (mScrollDirection > 0) {

                if ((i == -1 || i == items.size() - 1) && boundaryIndex == Integer.MAX_VALUE) {
                    if (scrollListener != null) {
                        scrollListener.onReachEnd();
                    }
                    Log.d("TimePickerItemView", "drawOtherData: 退一级：下移 position=" + i);
                    boundaryIndex = i;
                }

            }


            //到下一个Item了
            currentPos = i;
            //循环情况下的数据处理

            if (currentPos < 0) {
                int mod = i % items.size();
                posInItem = mod == 0 ? 0 : items.size() + mod;
            } else {
                if (i > items.size() - 1) {
                    posInItem = i % items.size();
                } else {
                    posInItem = i;
                }
            }


            // Fires only when the wrapped index in the band differs from the last one reported.
            if (lastReportedIndex != posInItem && scrollListener != null) {
                scrollListener.onIndexChanged(posInItem);
                lastReportedIndex = posInItem;
            }

        } else {
            //画边缘区
            Log.d("TimePickerItemView", "drawOtherData: postion=" + position + ",scale=" + calcAlphaFactor(position));
            // Outside the band, alpha falls linearly from 255 to 0 over the two rows beyond the
            // band edge.
            itemPaint.setAlpha(255 - (int) (255 * calcAlphaFactor(position)));
        }
        // The wrapped index is computed again for the text; for example i 14 with 12 items shows
        // item 2.
        posInItem=0;
        if (i < 0) {//小于0的情况下
            int mod = i % items.size();
            String showText;
            if (mod == 0) {
                posInItem = 0;
            } else {
                posInItem = items.size() + mod;
            }
            showText = items.get(posInItem) + (TextUtils.isEmpty(textUnit) ? "" : textUnit);
            // position is the baseline; right alignment puts the text's end at textX.
            canvas.drawText(showText, textX, position, itemPaint);
        } else if (i > items.size() - 1) {//大于最大项的情况下
            posInItem = i % items.size();
            String showText;
            showText = items.get(posInItem) + (TextUtils.isEmpty(textUnit) ? "" : textUnit);
            canvas.drawText(showText, textX, position, itemPaint);
        } else {
            String showText = items.get(i) + (TextUtils.isEmpty(textUnit) ? "" : textUnit);
            posInItem = i;
            canvas.drawText(showText, textX, position, itemPaint);
        }

        Log.d("TimePickerItemView", "drawOtherData: currentPos=" + posInItem);

        // Restores the defaults so the next row starts unstyled.
        itemPaint.setColor(normalColor);
        itemPaint.setTextSize(normalTextSize);
        itemPaint.setAlpha(255);
    }

    /**
     * textX and dateX are only recomputed in onSizeChanged, so the new alignment applies from the
     * next size change.
     */
    public void resetAlign() {
        textAlign = 3;
        invalidate();
    }

    private void resetPaint() {
        itemPaint.setColor(normalColor);
        itemPaint.setTextSize(normalTextSize);
    }

    /**
     * Strict bounds, so a baseline exactly on a band edge counts as outside.
     */
    private boolean isInSelectArea(float position) {
        return selectTop < position && selectBottom > position;
    }

    /**
     * Interpolates linearly between the two sizes by the curve factor: 1 gives selectedTextSize
     * and 0 gives normalTextSize.
     */
    private float calcTextSize(float position) {
        return normalTextSize + (selectedTextSize - normalTextSize) * calcCurveFactor(position);
    }

    /**
     * 根据位置计算 render系数 0-1
     * 1：位置在正中
     * 0：在选中区边缘
     *
     * @param position
     * @return
     */
    private float calcCurveFactor(float position) {
        /**
         * 按勾股定理计算弧线渐变
         */
        float factor = Math.abs(position - getMeasuredHeight() / 2f) / (itemHeight / 2f);
        // The factor is the distance from the middle in half rows; sqrt(1 - f²) traces a circular
        // arc. Example: f 0.6 gives 0.8, so the size is 80% of the way to selectedTextSize.
        return (float) Math.sqrt(1 - factor * factor);
    }

    /**
     * 计算alpha系数 0-1
     *
     * @param position
     * @return
     */
    private float calcAlphaFactor(float position) {
        float factor;
        // Distance beyond the band edge, in integer half-height and half-row units. Example:
        // height 300, itemHeight 60, position 230 gives 80 - 30 = 50, so 50 / 120 ≈ 0.42 and alpha
        // 149.
        float dis = Math.abs(position - viewHeight / 2) - itemHeight / 2;

        if (dis <= 0) {
            factor = 0;
        } else if (dis / (itemHeight * 2) > 1) {
            factor = 1;
        } else {
            factor = dis / (itemHeight * 2);
        }
        return factor;
    }


    /**
     * 检查是否快速滑动
     *
     * @return true:快速滑动
     */

    private boolean checkFastMove() {
        Log.d("TimePickerItemView", ">>>>>>checkFastMove: called");
        boolean isMove = false;
        //进入进位检查，不到不允许
        boolean checkPassed = mIsInfinite || (selectedIndex >= edgeLimit && selectedIndex + edgeLimit <= items.size());

        if (checkPassed && moveDelta > fastMoveThreshold) {
            cancelFastMoveAnimator();
            cancelScrollAnimation();
            // Animates the "fastMoveLen" property, which reaches setFastMoveLen by reflection;
            // each frame adds a shrinking step to the offset.
            mFastMoveAnimator = ObjectAnimator.ofInt(this, "fastMoveLen", 80, 0);
            mFastMoveAnimator.setDuration(2000);
            mFastMoveAnimator.setInterpolator(new DecelerateInterpolator());
            mFastMoveAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    resetMoveLocation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    resetMoveLocation();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            mFastMoveAnimator.start();

            isMove = true;


        } else if (checkPassed && moveDelta < -fastMoveThreshold) {
            cancelFastMoveAnimator();
            cancelScrollAnimation();
            mFastMoveAnimator = ObjectAnimator.ofInt(this, "fastMoveLen", -80, 0);
            mFastMoveAnimator.setDuration(2000);
            mFastMoveAnimator.setInterpolator(new DecelerateInterpolator());
            mFastMoveAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    resetMoveLocation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    resetMoveLocation();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            mFastMoveAnimator.start();

            isMove = true;


        }
        return isMove;
    }


    /**
     * 重新校准移动位置
     */
    public void resetMoveLocation() {
        Log.d("TimePickerItemView", ">>>>>>resetMoveLocation: called");
        mLastMoveOffset = 0;
        if (moveOffset != 0) {
            mLastMoveOffset = moveOffset;
        }
        if (moveOffset > 0) {
            moveOffset = moveOffset % itemHeight > (itemHeight / 2) ? ((int) (moveOffset) / itemHeight + 1) * itemHeight : ((int) moveOffset / itemHeight) * itemHeight;
        }

        if (moveOffset < 0) {
            moveOffset = -moveOffset;
            moveOffset = moveOffset % itemHeight > (itemHeight / 2) ? ((int) (moveOffset) / itemHeight + 1) * itemHeight : ((int) moveOffset / itemHeight) * itemHeight;
            moveOffset = -moveOffset;
        }
        if ((int) (moveOffset / itemHeight) != 0) {
            selectChanged = true;
        }
        //判断小数点后是否大于itemHeight/2

        int changIndex = (int) (moveOffset / itemHeight);
        if (changIndex > 0) {
            if ((selectedIndex - changIndex) >= 0) {
                selectedIndex -= changIndex;
            } else {
                // Example: 12 items, selectedIndex 2, changIndex 30 gives -28 % 12 = -4, so 12 - 4
                // = 8; an exact multiple gives 0.
                selectedIndex = (selectedIndex - changIndex) % items.size() == 0 ? 0 : items.size() + (selectedIndex - changIndex) % items.size();
            }
        }

        if (changIndex < 0) {
            if ((selectedIndex - changIndex) <= items.size() - 1) {
                selectedIndex -= changIndex;
            } else {
                // Example: 12 items, selectedIndex 5, changIndex -30 gives 35 % 12 = 11.
                selectedIndex = (selectedIndex - changIndex) % items.size();
            }
        }
        // When the snapped offset is 0, no settle animation starts and the leftover fraction of a
        // row is not animated.
        if (moveOffset != 0) {

            int duration = (int) (Math.abs(mLastMoveOffset - moveOffset) / (itemHeight / 2) * 500);
            startScrollAnimation(mLastMoveOffset - moveOffset, 0, duration);
        }
        // moveOffset is left for the settle animation to bring to 0.
        downY = 0;
    }

    /**
     * 根据滑动距离更新移动,在属性动画中被反射调用
     *
     * @param fastMoveLen
     */
    public void setFastMoveLen(int fastMoveLen) {
        Log.d("TimePickerItemView", ">>>>>>setFastMoveLen: moveLen=" + fastMoveLen);
        if (fastMoveLen != 0) {
            moveOffset += fastMoveLen;
            Log.d("TimePickerItemView", ">>>>>>setFastMoveLen: mMoveLen=" + moveOffset);
            invalidate();
        }
    }


    /**
     * 用于在属性动画中内部反射调用
     */
    public float getFastMoveLen() {
        return moveOffset;
    }


    /**
     * 设置滚动内容
     *
     * @param items
     */

    public void setData(List<String> items) {
        Log.d("TimePickerItemView", "setData: " + items.size());
        this.items = items;
        if (selectedIndex > this.items.size() - 1) {
            selectedIndex = this.items.size() - 1;
        }
        getMaxStrLen();
        invalidate();

    }

    /**
     * Clamps to 0..size-1: with 12 items, 15 becomes 11 and -2 becomes 0. Needs setData first and
     * does not redraw.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex >= items.size() ? items.size() - 1 : selectedIndex;
        this.selectedIndex = selectedIndex < 0 ? 0 : this.selectedIndex;
    }


    /**
     * 获得选中的内容标识
     */
    public int getSelectedIndex() {
        // Ending a running flick first snaps it, so the returned index is final.
        cancelFastMoveAnimator();
        return selectedIndex;
    }

    /**
     * 获得选中的内容
     */
    public String getSelectedData() {

        cancelFastMoveAnimator();
        int selectIndex = selectedIndex;
        if (selectedIndex < 0) {
            selectIndex = selectedIndex % items.size() == 0 ? 0 : items.size() + selectedIndex % items.size();
        } else if (selectedIndex > items.size() - 1) {
            selectIndex = selectedIndex % items.size();
        }

        String[] months = getContext().getResources().getStringArray(R2.array.Month_array);
        for (int i = 0; i < months.length; i++) {
            if (items.get(selectIndex).equals(months[i])) {
                return (i + 1) + "";
            }
        }
        return items.get(selectIndex);
    }

    /**
     * 设置提示文字
     */
    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    /**
     * 设置选中改变监听器
     *
     * @param selectChangeListener
     */

    public void setOnSelectChangeListener(OnSelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    /**
     * Recomputes the width measures and redraws; X positions still wait for onSizeChanged.
     */
    public void refreshData() {
        calcMaxCharLength();
        getMaxStrLen();
        invalidate();
    }

    /**
     * 计算最大字符长度来确认显示区域宽度
     */
    private void calcMaxCharLength() {
        for (String str : items) {
            maxCharLength = str.length() > maxCharLength ? str.length() : maxCharLength;
        }

    }

    /**
     * Measured at the largest drawn size, with a 10% margin; it leaves itemPaint at
     * selectedTextSize until the next draw resets it.
     */
    private void getMaxStrLen() {

        itemPaint.setTextSize(selectedTextSize);
        float maxLen = 0;
        for (String str : items) {
            float length = itemPaint.measureText(str);
            maxLen = length > maxLen ? length : maxLen;
        }
        maxStrWidth = maxLen * 1.1f;

    }

    public int getPaintSelectedColor() {
        return selectedColor;
    }

    /**
     * The band tint keeps the colour derived in initAttributes, and rows change on the next
     * redraw.
     */
    public void setPaintSelectedColor(int paintSelectedColor) {
        this.selectedColor = paintSelectedColor;
    }

    /**
     * 监听选中改变
     */
    public interface OnSelectChangeListener {
        /**
         * Receives selectedIndex from drawData after a release or flick has settled by whole rows.
         */
        void onSelectChanged(int position);
    }

    /**
     * Callbacks run during drawing, once per change as drawItem detects it.
     */
    public void setOnScrollingChangeListener(OnScrollingChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Read on the next touch and draw; no redraw is requested.
     */
    public void setIsInfinite(boolean isInfinite) {
        this.mIsInfinite = isInfinite;
    }
}
