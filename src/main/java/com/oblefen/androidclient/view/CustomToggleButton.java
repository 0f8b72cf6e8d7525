/*
 * Custom-drawn on/off toggle made of a horizontal line as the track and a circular thumb, with all
 * sizes derived from the view size in onSizeChanged. A tap flips switchOn, notifies the
 * SwitchStateListener, and runs a 200 ms animation of thumbOffset from 1 to half the track width.
 * onDraw places the thumb from switchOn and thumbOffset, and picks colors by whether thumbOffset
 * is at that end value. setSwitchState changes the state with neither notification nor animation.
 * Colors come from XML attributes, falling back to the primary color and two grays.
 */
package com.oblefen.androidclient.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.core.graphics.ColorUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;

/**
 * 自定义开关按钮
 */
public class CustomToggleButton extends View {

    /**
     * Tells measureSize which padding pair and default size to use.
     */
    enum Dimension {width, height;}

    private float trackWidth;                               //轨道的宽度
    private float trackHeight;                              //轨道的高度
    private float lineInset;                                //直线两端的缩减量
    private float lineStrokeWidth;                          //线宽
    private float circleInset;
    private float circleRadius;                             //圆的半径

    private Paint paint;                                    //画笔  缓存
    private GestureDetector gestureDetector;                //手势监听器

    /**
     * Fallback size of 40 by 20 dp in pixels, used when a measure spec is not EXACTLY.
     */
    private float defaultWidth = 40 * getResources().getDisplayMetrics().density;
    private float defaultHeight = 20 * getResources().getDisplayMetrics().density;
    private RectF drawRect;                                 //组件的绘制区域

    private ValueAnimator animator;                         //动画
    private float thumbOffset;

    private int primaryColor = getResources().getColor(R.color.colorPrimaryDark);
    /**
     * Primary color at alpha 100 of 255, the default line color when selected.
     */
    private int primaryAlphaColor = ColorUtils.setAlphaComponent(primaryColor, 100);
    private int normalCircleColor = Color.parseColor("#888686");
    private int normalLineColor = Color.parseColor("#dedede");

    /**
     * Fractions of the track width: thumb radius 0.25, thumb inset 0.075, stroke 0.05, line end
     * inset 0.05.
     */
    private float circleRatio = 0.25f;
    private float innerRatio = circleRatio * 0.3f;
    private float strokeRatio = circleRatio * 0.2f;
    private float lineInsetRatio = 0.05f;

    private int selectedCircleColor = primaryColor;
    private int selectedLineColor = primaryAlphaColor;
    private int circleColor = normalCircleColor;
    private int lineColor = normalLineColor;
    private boolean switchOn = false;

    public CustomToggleButton(Context context) {
        this(context, null);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Only redraws, with no listener call and no animation; if thumbOffset is at its end value,
     * the finished look for the new state appears at once.
     */
    public void setSwitchState(boolean isOpen) {
        this.switchOn = isOpen;
        invalidate();
    }

    public boolean getSwitchState() {
        return this.switchOn;
    }

    /**
     * 初始化多个属性
     *
     * @param attrs 组件自定义属性的获取
     */
    private void initAttributes(AttributeSet attrs) {

        gestureDetector = new GestureDetector(getContext(), gestureListener);
        // Only attributes present in the XML are visited, and the styleable array maps each index
        // back to its attribute id; absent ones keep the field defaults.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.CustomToggleButton);
        int count = typedArray.getIndexCount();

        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            switch (AppResources.Styleable.CustomToggleButton[attr]) {
                case R.attr.lineSelectedColor:
                    selectedLineColor = typedArray.getColor(attr, primaryAlphaColor);
                    break;
                case R.attr.circleSelectedColor:
                    selectedCircleColor = typedArray.getColor(attr, primaryColor);
                    break;
                case R.attr.circleNormalColor:
                    circleColor = typedArray.getColor(attr, normalCircleColor);
                    break;
                case R.attr.lineNormalColor:
                    lineColor = typedArray.getColor(attr, normalLineColor);
                    break;

            }
        }
        // Recycled once read, as TypedArray requires.
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With thumbOffset at trackWidth / 2 the thumb sits at 3/4 of the track when on and at 1/4
        // when off, and while animating it slides between them. Example: trackWidth 80 and left 0
        // put it at 60 when on and 20 when off.
        if (switchOn) {//开启状态
            // Finished on: selected colors, with a filled thumb enlarged by half the stroke width.
            if (thumbOffset == trackWidth / 2) {//动画已经进行完成
                // 绘制开启状态
                paint.setColor(selectedLineColor);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(lineStrokeWidth);
                canvas.drawLine(drawRect.left + lineInset, drawRect.centerY(), drawRect.right - lineInset, drawRect.centerY(), paint);
                paint.setColor(selectedCircleColor);
                canvas.drawCircle(drawRect.left + trackWidth / 4.f * 1 + thumbOffset, drawRect.centerY(), circleRadius + lineStrokeWidth / 2, paint);
            } else {//正在执行动画效果
                paint.setColor(lineColor);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(lineStrokeWidth);
                canvas.drawLine(drawRect.left + lineInset, drawRect.centerY(), drawRect.right - lineInset, drawRect.centerY(), paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(drawRect.left + trackWidth / 4.f * 1 + thumbOffset, drawRect.centerY(), circleRadius, paint);
                paint.setColor(circleColor);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(drawRect.left + trackWidth / 4.f * 1 + thumbOffset, drawRect.centerY(), circleRadius, paint);
            }

        } else {//未开启状态
            // Finished off: gray line and a white thumb ringed in the circle color at
            // lineStrokeWidth.
            if (thumbOffset == trackWidth / 2) {//动画已执行
                // 绘制关闭状态
                paint.setColor(lineColor);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(lineStrokeWidth);
                canvas.drawLine(drawRect.left + lineInset, drawRect.centerY(), drawRect.right - lineInset, drawRect.centerY(), paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(drawRect.left + trackWidth / 4.f * 3 - thumbOffset, drawRect.centerY(), circleRadius, paint);
                paint.setColor(circleColor);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(drawRect.left + trackWidth / 4.f * 3 - thumbOffset, drawRect.centerY(), circleRadius, paint);
            } else {//正在执行动画
                paint.setColor(selectedCircleColor);
                canvas.drawCircle(drawRect.left + trackWidth / 4.f * 3 - thumbOffset, drawRect.centerY(), circleRadius + lineStrokeWidth / 2, paint);
                paint.setColor(selectedLineColor);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(lineStrokeWidth);
                canvas.drawLine(drawRect.left + lineInset, drawRect.centerY(), drawRect.right - lineInset, drawRect.centerY(), paint);
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //此方法在measure之后，draw之前被调用
        super.onSizeChanged(w, h, oldw, oldh);

        //设计定义：短边的高设置为 长边的一半
        int size = Math.min(h * 2, w);

        //处理Padding属性
        trackWidth = size - getPaddingRight() - getPaddingLeft();
        trackHeight = size - getPaddingBottom() - getPaddingTop();

        //初始化各种间隔值
        lineStrokeWidth = trackWidth * strokeRatio;
        circleInset = trackWidth * innerRatio;
        circleRadius = trackWidth * circleRatio - 1f - circleInset / 2;
        lineInset = trackWidth * lineInsetRatio;
        // Starting at the end value makes the first draw show the finished look for the current
        // state.
        thumbOffset = trackWidth / 2;

        //定义组件的可显示矩形（组件绘制时候的坐标轴）
        drawRect = new RectF(getPaddingLeft(), getPaddingTop(), size - getPaddingRight(), size / 2 - getPaddingBottom());
        Log.d("ToggleButton", "onSizeChanged: drawRectf:" + drawRect);

    }

    /**
     * @param widthMeasureSpec  宽的规则
     * @param heightMeasureSpec 高的规则
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        setMeasuredDimension(measureSize(widthMeasureSpec, Dimension.width),
                measureSize(heightMeasureSpec, Dimension.height));
    }

    /**
     * @param measureSpec 宽或高的规则
     * @param dimension   dimension to measure
     * @return size for measure
     */
    private int measureSize(int measureSpec, Dimension dimension) {
        //获取包含的边界长度
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        int result;
        // When not EXACTLY, the result is the default plus padding, capped by the spec size under
        // AT_MOST and left as is when UNSPECIFIED. Example at density 2 with no padding: default
        // width 80, so AT_MOST 50 gives 50 and UNSPECIFIED gives 80.
        if (mode != MeasureSpec.EXACTLY) {
            result = dimension == Dimension.width ? (int) (getPaddingLeft() + getPaddingRight() + defaultWidth) :
                    (int) (getPaddingTop() + getPaddingBottom() + defaultHeight);
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(size, result);
            }
        } else {
            result = size;
        }

        //返回实际长度
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onDown returns true, so the detector accepts ACTION_DOWN and the rest of the gesture
        // keeps arriving here.
        return gestureDetector.onTouchEvent(event);
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Taps during a running animation are ignored and return false, so the state cannot
            // flip mid-slide.
            if (animator == null || !animator.isRunning()) {
                switchOn = !switchOn;
                if (listener != null) {
                    // The listener hears the new state before the animation starts.
                    listener.onSwitchStateChanged(switchOn);
                }
                startAnimation();
                return true;
            }
            return false;
        }
    };

    private void startAnimation() {
        // A new animator per tap from 1 to trackWidth / 2; for example, trackWidth 80 moves
        // thumbOffset from 1 to 40 over 200 ms, redrawing on each frame.
        animator = ValueAnimator.ofFloat(1, trackWidth / 2);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    private SwitchStateListener listener;

    public void setOnSwitchStateChangeListener(SwitchStateListener listener) {
        this.listener = listener;
    }

    /**
     * notify state changed
     */
    public interface SwitchStateListener {
        void onSwitchStateChanged(boolean isOn);
    }
}
