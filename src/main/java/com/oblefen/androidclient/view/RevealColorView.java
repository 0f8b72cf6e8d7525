/*
 * View group holding one child view with an oval ShapeDrawable background, which is kept invisible
 * after construction. onMeasure takes the full size it is offered and sizes the child as a square
 * derived from the diagonal. onLayout then places that child at its measured size.
 */
package com.oblefen.androidclient.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class RevealColorView extends ViewGroup {

    private ShapeDrawable revealDrawable;

    private View revealView;

    private boolean consumeTouch = false;

    private boolean reving = false;

    public void setReving(boolean reving) {
        this.reving = reving;
    }

    public RevealColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor no child is created, so revealView stays null.
        if (!isInEditMode()) {
            revealView = new View(context);
            addView(revealView);
            revealDrawable = new ShapeDrawable(new OvalShape());
            setViewBackground(revealView, revealDrawable);
            revealView.setVisibility(View.INVISIBLE);
        }
    }

    public RevealColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void setViewBackground(View v, Drawable background) {
        // setBackground exists from API 16; older releases need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            v.setBackground(background);
        } else {
            v.setBackgroundDrawable(background);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        revealView.layout(l, t, l + revealView.getMeasuredWidth(), t + revealView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The value named radius is used as the square child's side, a quarter of the diagonal:
        // 600 by 800 gives a diagonal of 1000 and a 250 pixel child.
        int radius = (int) (2f * (float) Math.sqrt((width * width + height * height)) / 8);
        int spec = MeasureSpec.makeMeasureSpec(radius, MeasureSpec.EXACTLY);
        revealView.measure(spec, spec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // consumeTouch starts false and nothing in this class sets it, so touches are not consumed
        // and pass back to the parent.
        return consumeTouch;
    }

}
