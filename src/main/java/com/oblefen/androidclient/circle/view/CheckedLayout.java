/*
 * Relative layout implementing Checkable that draws an optional check-mark drawable at its right
 * edge and passes its checked state to direct CheckedTextView children. The constructor reads the
 * drawable and initial state from XML. setChecked stores the flag, refreshes the drawable state
 * and syncs the children. onCreateDrawableState adds state_checked, drawableStateChanged forwards
 * the state to the drawable and repaints, and onDraw positions and draws the mark. onLayout syncs
 * the children again, so children added after construction also match.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.oblefen.androidclient.AppResources;

public class CheckedLayout extends RelativeLayout implements Checkable {


    private boolean checked;
    private Drawable checkMarkDrawable;
    private int checkMarkResId;
    /**
     * Merged into the drawable state while checked, and also applied briefly to measure the
     * checked variant of the mark.
     */
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    private int paddingRight;
    private int checkMarkWidth;

    private boolean drawableChanged;

    public CheckedLayout (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckedLayout (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Styleable index 1 is the check-mark drawable and index 0 the initial checked flag.
        final TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.CheckedLayout, defStyle, 0);

        Drawable d = a.getDrawable (1);
        if (d != null) {
            setCheckMarkDrawable(d);
        }

        boolean checked = a.getBoolean( 0, false);
        // The field is set first, so setChecked sees no change and only runs the child loop. That
        // loop finds no children this early; onLayout repeats it later.
        this.checked = checked;
        setChecked(checked);

        a.recycle ();

    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }


    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean isChecked) {
        // The drawable state is refreshed only on a real change, but the children are synced on
        // every call.
        if (this.checked != isChecked) {
            this.checked = isChecked;
            refreshDrawableState();
        }
        int count = getChildCount();
        for (int i =0; i < count; i ++ ) {
            View view = getChildAt(i);
            if (view instanceof CheckedTextView) {
                ((CheckedTextView) view).setChecked(checked);
            }
        }
    }

    public void setCheckMarkDrawable (int resid) {
        // Repeating the current nonzero id returns early. An id of 0 clears the drawable by
        // passing null on.
        if (resid != 0  &&  resid == checkMarkResId) {
            return;
        }

        checkMarkResId = resid;
        Drawable d = null;
        if (checkMarkResId != 0) {
            d = getResources().getDrawable( checkMarkResId);
        }

        setCheckMarkDrawable( d);
    }


    public void setCheckMarkDrawable (Drawable d) {
        // The old drawable's callback is detached and its scheduled work cancelled, so it stops
        // invalidating this view.
        if (checkMarkDrawable != null) {
            checkMarkDrawable.setCallback(null);
            unscheduleDrawable(checkMarkDrawable);
        }

        drawableChanged = (d != checkMarkDrawable);
        if (d != null) {
            d.setCallback(this);
            d.setVisible(getVisibility() == VISIBLE, false);
            // The width is read while the checked state is applied, then the real state is
            // restored. checkMarkWidth is therefore the intrinsic width of the checked variant,
            // such as the checked entry of a state-list drawable.
            d.setState(CHECKED_STATE_SET);
            checkMarkWidth = d.getIntrinsicWidth ();
            d.setState(getDrawableState());

        } else {
            checkMarkWidth = 0;
        }

        checkMarkDrawable = d;
    }


    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        paddingRight = getPaddingRight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        Drawable  checkMarkDrawable1 = checkMarkDrawable;

        if(checkMarkDrawable1!=null) {

            int myHeight = checkMarkDrawable1.getIntrinsicHeight();

            int y=0;

            int x= getWidth();

            // The mark starts at the inner edge of the right padding. For example, a width of 300,
            // right padding of 40 and checkMarkWidth of 24 give bounds 260 to 284, from the top
            // down to the intrinsic height. The right padding must cover the mark for it to show
            // fully.
            checkMarkDrawable1.setBounds(x-getPaddingRight(), y, x-getPaddingRight() + checkMarkWidth, y + myHeight);

            checkMarkDrawable1.draw(canvas);

        }
    }


    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room to add state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }


        return drawableState;
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        if(checkMarkDrawable!=null){
            int[] myDrawableState = getDrawableState();

            // Set the state of the Drawable
            checkMarkDrawable.setState(myDrawableState);

            // Repaints so onDraw shows the mark in its new state.
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // Re-applies the stored state after each layout so CheckedTextView children inflated after
        // construction end up matching.
        setChecked(checked);
    }



}
