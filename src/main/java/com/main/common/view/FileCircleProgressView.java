/*
 * A RelativeLayout that holds one ImageView showing a start, pause or wait icon and draws a
 * circular progress arc around it. The constructor reads the colours, stroke width and three icon
 * resources from the styleable and sizes the circle from the largest intrinsic icon side; initView
 * then builds the icon and the paints. setProgress clamps the value to 0–100 and requests a
 * redraw. onDraw draws the arc in every state except wait, and draws the percentage text only in
 * pause. Taps on the icon are passed to the listener given to setOnClickListener, with this view
 * as the source.
 */
package com.main.common.view;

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

import com.common.log.Logger;
import com.oblefen.androidclient.AppStyleables;

public class FileCircleProgressView extends RelativeLayout {
    private final String tag = "CircleProgressView";

    private View.OnClickListener clickListener;

    private int progressColor;
    private int errorColor;

    private int progress;

    private Drawable icon;
    private int startIconRes;
    private int pauseIconRes;
    private int waitIconRes;
    private ImageView iconView;
    private ProgressState state;

    private RectF arcRect;
    private float strokeWidth;
    private float center, radius;
    private int iconSize = 28;

    private Paint textPaint, bgPaint, progressPaint;
    private String progressText = "0%";
    private Rect textBounds = new Rect();

    public FileCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.CircleProgressButton);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        errorColor = typedArray.getColor(3, Color.RED);
        progressColor = typedArray.getColor(4, Color.GREEN);

        // Stroke width defaults to 2 px when the attribute is absent.
        strokeWidth = typedArray.getDimension(6, 2F);

        startIconRes = typedArray.getResourceId(7, 0);
        pauseIconRes = typedArray.getResourceId(2, 0);
        waitIconRes = typedArray.getResourceId(8, 0);

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, displayMetrics);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(progressColor);

        // Each declared icon is loaded in turn, and iconSize ends up as the largest side among
        // them. If none is declared it stays at 28. The field icon keeps the last drawable loaded.
        if (typedArray.hasValue(7)) {
            icon = typedArray.getDrawable(7);
            iconSize = Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

        }
        if (typedArray.hasValue(2)) {
            icon = typedArray.getDrawable(2);
            iconSize = Math.max(Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight()), iconSize);

        }
        if (typedArray.hasValue(8)) {
            icon = typedArray.getDrawable(8);
            iconSize = Math.max(Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight()), iconSize);
        }

        typedArray.recycle();
        initView();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
        super.setOnClickListener(l);
    }

    @Override
    public void setClickable(boolean clickable) {
        iconView.setClickable(clickable);
    }

    private void initView() {
        // 初始化图标
        iconView = new ImageView(getContext());
        // setState uses iconView, so it runs after the ImageView is created and before it is
        // added.
        setState(ProgressState.start);
        addView(iconView);
        iconView.setOnClickListener(this::onIconClick);
        // Padding equal to the stroke width keeps the icon inside the ring.
        this.setPadding((int) strokeWidth, (int) strokeWidth, (int) strokeWidth, (int) strokeWidth);
        // Setting a background, even a transparent one, clears the ViewGroup's will-not-draw flag,
        // so onDraw is called.
        setBackgroundColor(Color.TRANSPARENT);
        // 整个背景绘制
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        // bgPaint takes the error colour, but onDraw does not draw with it.
        bgPaint.setColor(errorColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        // 圆弧百分比绘制
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAlpha(255);
        // These use integer casts and are fixed here, not taken from the measured size. With
        // iconSize 28 and stroke 2, center is 16 and radius is 14, so arcRect spans 2 to 30 on
        // both axes.
        center = (int) ((iconSize / 2) + strokeWidth);
        radius = (int) (center - strokeWidth);
        arcRect = new RectF(center - radius, center - radius, center + radius, center + radius);
    }

    private void onIconClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    public void setState(ProgressState state) {
        // The state field is stored before the checks. An unsupported value, including null, only
        // logs an error and keeps the previous icon. Every supported state makes the view visible.
        this.state = state;
        if (ProgressState.start == state) {
            iconView.setBackgroundResource(startIconRes);
            this.setVisibility(View.VISIBLE);
        } else if (ProgressState.pause == state) {
            iconView.setBackgroundResource(pauseIconRes);
            this.setVisibility(View.VISIBLE);
        } else if (ProgressState.wait == state) {
            iconView.setBackgroundResource(waitIconRes);
            this.setVisibility(View.VISIBLE);
        } else {
            Logger.error(tag + " not support this type!");
        }
    }

    public ProgressState getCurrentState() {
        return state;
    }

    public void setProgress(int progress) {
        // For example, 150 becomes 100 and "100%", and -5 becomes 0. postInvalidate allows this to
        // be called from a background thread.
        this.progress = progress;
        if (this.progress < 0) {
            this.progress = 0;
        }

        if (this.progress > 100) {
            this.progress = 100;
        }
        this.progressText = this.progress + "%";

        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (ProgressState.wait != state) {
            // The sweep starts at -90 degrees (twelve o'clock) and runs clockwise. Integer maths
            // truncates it: progress 37 gives 37*360/100 = 133 degrees.
            canvas.drawArc(arcRect, -90, progress * 360 / 100, false, progressPaint);
        }
        if (ProgressState.pause == state) {
            textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
            // The text is centred horizontally, and its baseline is height minus half the spare
            // height. For example, height 32 and text height 10 give 32 - 11 = 21.
            float textBaseX = (width - textBounds.width()) / 2F;
            float textBaseY = height - (height - textBounds.height()) / 2F;
            canvas.drawText(progressText, textBaseX, textBaseY, textPaint);
        }
    }
}
