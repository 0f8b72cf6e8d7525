/*
 * Draws a circular progress ring around a state icon held in a child ImageView. The constructor
 * reads the ring colours, ring width and three icon resources, sizing the ring from the largest
 * icon edge. init then builds the icon child, sets the start state and fixes the ring geometry
 * once. setProgress clamps and stores a percentage that onDraw turns into an arc, skipped in the
 * wait state, and into centred text drawn only in the pause state. Clicks on the icon are passed
 * to the listener as clicks on this view.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oblefen.androidclient.ResourceIds;

public class FileCircleProgressView extends RelativeLayout {
    private Paint bgPaint;// 背景圆环画笔
    private Paint progressPaint;// 前景圆环画笔
    private Paint textPaint;// 文字画笔
    private RectF arcRect;
    private String progressText = "0%";
    private int progress;
    private State state;
    private final String TAG = "CircleProgressView";
    private int iconSize = 28;// 状态图标的最大边长
    private Rect textBounds = new Rect();
    private float ringWidth;// 圆环宽度
    private float center;
    private float radius;
    private int bgColor;
    private int progressColor;// 前景颜色
    private Drawable iconDrawable;
    private int startRes, pauseRes, waitRes;
    private View.OnClickListener clickListener;
    private ImageView iconView;

    public FileCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CircleProgressButton);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        bgColor = ta.getColor(0, 0xFFFF0000);// 默认颜色
        progressColor = ta.getColor(1, 0xFF00FF00);// 默认颜色
        // Index 2 gives the ring width; the default 2 is used as a pixel value.
        ringWidth = ta.getDimension(2, 2);// 默认圆环宽度

        startRes = ta.getResourceId(6, 0);
        pauseRes = ta.getResourceId(7, 0);
        waitRes = ta.getResourceId(8, 0);

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, dm);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(progressColor);


        // Each present icon can only enlarge iconSize, e.g. 48×48 and 56×40 icons give 56;
        // iconDrawable ends up holding the last one read and serves here only for sizing.
        if (ta.hasValue(6)) {
            iconDrawable = ta.getDrawable(6);
            iconSize = Math.max(iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        }

        if (ta.hasValue(7)) {
            iconDrawable = ta.getDrawable(7);
            iconSize = Math.max(Math.max(iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight()), iconSize);
        }

        if (ta.hasValue(8)) {
            iconDrawable = ta.getDrawable(8);
            iconSize = Math.max(Math.max(iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight()), iconSize);
        }
        ta.recycle();

        init();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
        super.setOnClickListener(l);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only the icon child's clickability changes; the superclass is not called.
        iconView.setClickable(clickable);
    }

    private void init() {
        iconView = new ImageView(getContext());
        setState(State.start);
        addView(iconView);
        // Forwarding with this view as the source lets one listener serve both the icon and the
        // layout itself.
        iconView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(FileCircleProgressView.this);
            }
        });
        // Padding equal to the ring width keeps the icon child clear of the stroke.
        setPadding((int) ringWidth, (int) ringWidth, (int) ringWidth, (int) ringWidth);
        setBackgroundColor(Color.TRANSPARENT);// 背景透明
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);// 消除锯齿
        bgPaint.setColor(bgColor);// 设置背景颜色
        bgPaint.setStyle(Paint.Style.STROKE);// 设置空心
        bgPaint.setStrokeWidth(ringWidth);// 设置圆环宽度


        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAlpha(255);

        // Geometry comes from iconSize and ringWidth, truncated to whole pixels; e.g. iconSize 56
        // and ringWidth 4 give center 32, radius 28 and an arc box from 4 to 60 on both axes.
        center = (int) (iconSize / 2 + ringWidth);
        radius = (int) (center - ringWidth);
        arcRect = new RectF(center - radius, center - radius, center + radius, center + radius);
    }

    public enum State {
        pause, start, wait
    }

    /**
     * A null state falls to the last branch, which only logs; every named state shows the view and
     * swaps the icon background.
     */
    public void setState(State type) {
        this.state = type;

        if (State.start == type) {
            iconView.setBackgroundResource(startRes);
            setVisibility(View.VISIBLE);
        } else if (State.pause == type) {
            iconView.setBackgroundResource(pauseRes);
            setVisibility(View.VISIBLE);
        } else if (State.wait == type) {
            iconView.setBackgroundResource(waitRes);
            setVisibility(View.VISIBLE);
        } else {
            System.out.println("CircleProgressView not support this type!");
        }
    }

    public State getCurrentState() {
        return state;
    }

    /**
     * 设置百分比下载进度
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped before the label is rebuilt, e.g. -5 stores 0 and 130
        // stores 100; postInvalidate allows calls from non-UI threads.
        this.progress = progress;
        if (progress < 0) {
            this.progress = 0;
        }
        if (progress > 100) {
            this.progress = 100;
        }
        progressText = this.progress + "%";
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (State.wait != state) {
            // The sweep uses integer math and runs clockwise from the top (-90 degrees): 37% gives
            // 37 * 360 / 100 = 133 degrees.
            canvas.drawArc(arcRect, -90, progress * 360 / 100, false, progressPaint);// 根据进度画圆弧
        }
        if (State.pause == state) {
            textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
            // The baseline is placed so the text bounds sit midway vertically, e.g. height 64 and
            // text height 10 give a baseline at 64 - 27 = 37.
            float fy = height - (height - textBounds.height()) / 2.0F;
            float fx = (width - textBounds.width()) / 2.0F;
            canvas.drawText(progressText, fx, fy, textPaint);
        }

    }
}
