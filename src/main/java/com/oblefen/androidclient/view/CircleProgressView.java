/*
 * Circular progress control: a RelativeLayout holding an icon and a centred percentage label, with
 * a background ring and progress arc painted in onDraw. The constructor reads colours, widths,
 * text size and three icon resources, sizes the circle from the largest icon, and starts in the
 * start state. setState switches which child shows, setProgress clamps the value and redraws, and
 * clicks on either child are forwarded as clicks on the whole view.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;

public class CircleProgressView extends RelativeLayout {

    private final String TAG = "CircleProgressView";

    private int iconSize = 30;

    private TextView percentText;

    private ImageView iconView;


    private int bgColor;

    private int textColor;

    private int progressColor;

    private float strokeWidth;

    private int textSize;

    private int progress;


    private int startResId;
    private int pauseResId;
    private int waitResId;



    private Paint bgPaint, progressPaint;
    private float radius;
    private float center;

    private float bgStrokeWidth;
    private RectF arcRect;

    private Drawable stateDrawable;


    private OnClickListener clickListener;

    private CircleState state;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.CircleProgressButton);
        bgColor = array.getColor(0, Color.RED);
        textColor = array.getColor(5,
                getResources().getColor(R.color.blue_00a8ff));
        progressColor = array.getColor(1, Color.GREEN);
        strokeWidth = array.getDimension(2, 5);
        textSize = array.getInteger(4, 12);
        bgStrokeWidth = array.getDimension(3, 3);

        startResId = array.getResourceId(6, 0);
        pauseResId = array.getResourceId(7, 0);
        waitResId = array.getResourceId(8, 0);

        // iconSize ends as the largest intrinsic width or height among the icons given and stays
        // 30 only when none is given. For example, icons of 40 and 48 pixels give 48.
        if (array.hasValue(6)) {
            stateDrawable = array.getDrawable(6);
            iconSize = Math.max(stateDrawable.getIntrinsicWidth(), stateDrawable.getIntrinsicHeight());
        }
        if (array.hasValue(7)) {
            stateDrawable = array.getDrawable(7);
            iconSize = Math.max(Math.max(stateDrawable.getIntrinsicWidth(), stateDrawable.getIntrinsicHeight()), iconSize);
        }
        if (array.hasValue(8)) {
            stateDrawable = array.getDrawable(8);
            iconSize = Math.max(Math.max(stateDrawable.getIntrinsicWidth(), stateDrawable.getIntrinsicHeight()), iconSize);

        }

        array.recycle();

        initViews();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
        // The listener is kept so the children's own click handlers can forward to it, because a
        // child with a click listener consumes its clicks.
        super.setOnClickListener (l);
    }

    private void initViews() {
        iconView = new ImageView(getContext());
        percentText = new TextView(getContext());
        percentText.setTextSize(textSize);
        percentText.setTextColor(textColor);

        setState(CircleState.start);

        addView(iconView);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(percentText, params);

        iconView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(CircleProgressView.this);
                }
            }
        });

        percentText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(CircleProgressView.this);
                }

            }
        });

        // Padding by the stroke width puts the icon's top-left at strokeWidth, so an icon of
        // iconSize pixels is centred on the circle computed below.
        setPadding((int) strokeWidth, (int) strokeWidth, (int) strokeWidth, (int) strokeWidth);

        // A background, even a transparent one, clears the ViewGroup's skip-draw flag so onDraw
        // runs.
        setBackgroundColor(Color.TRANSPARENT);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(bgStrokeWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        // For example, iconSize 40, stroke 5 and background stroke 3 give center 25 and radius 20
        // + 1.5 = 21.5, so arcRect spans 3.5 to 46.5 on both axes; an odd iconSize is halved
        // downward.
        center = (int) (iconSize / 2 + strokeWidth);
        radius = (int) (center - strokeWidth) + bgStrokeWidth / 2;

        arcRect = new RectF(center - radius, center - radius, center + radius, center + radius);
    }

    public void setState(CircleState state) {
        this.state = state;
        if (CircleState.start == state) {
            iconView.setVisibility (VISIBLE);
            iconView.setBackgroundResource(startResId);
            percentText.setVisibility(GONE);
            setProgress(0);

        } else if (CircleState.pause == state) {
            // INVISIBLE keeps the icon's space in the layout while the percentage shows. The text
            // is set from progress only here, because setProgress does not update it.
            iconView.setVisibility(INVISIBLE);
            percentText.setVisibility (VISIBLE);
            percentText.setText(progress + "%");

        } else if (CircleState.wait == state) {
            iconView.setVisibility (VISIBLE);
            iconView.setBackgroundResource(waitResId);
            percentText.setVisibility(GONE);
            setProgress(0);
        } else {
            System.out.println("CircleProgressView not support this type!");
        }
    }

    public CircleState getCurrentState() {
        return state;
    }

    /**
     * Values are clamped to the range 0 to 100; postInvalidate schedules the redraw and may be
     * called off the UI thread.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progress < 0) {
            this.progress =0;
        }
        if (progress > 100) {
            this.progress = 100;
        }

        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (CircleState.start == state) {//start状态下不画
           //nothing to do
        } else {
            canvas.drawCircle(center, center, radius, bgPaint);
            // The sweep starts at -90 degrees, the top, and runs clockwise using integer math:
            // progress 25 sweeps 90 degrees and progress 33 sweeps 118.
            canvas.drawArc(arcRect, -90, (progress * 360 / 100), false, progressPaint);
        }
    }



    /**
     * start shows only the start icon; pause shows the ring and the percentage; wait shows the
     * wait icon over the ring, with progress reset to 0.
     */
    public enum CircleState {
        pause, start, wait;
    }
}
