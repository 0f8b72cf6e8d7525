/*
 * Relative layout that implements Checkable: it keeps a checked flag, mirrors it onto direct
 * CheckedTextView children, and draws an optional check-mark drawable at its right edge. The flag
 * feeds onCreateDrawableState, and drawableStateChanged then pushes that state into the drawable
 * and redraws. The initial drawable and checked value come from styled attributes read in the
 * constructor.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.oblefen.androidclient.AppStyleables;

public class CheckedLayout extends RelativeLayout implements Checkable {
    private boolean checked;
    private Drawable checkMarkDrawable;
    private int checkMarkResId;
    private int checkMarkWidth;
    /**
     * Merged into the drawable state while checked, and also used to measure the check mark's
     * width.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    private boolean drawableChanged;
    private int rightPadding;

    public CheckedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CheckedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(
                attrs, AppStyleables.CheckedLayout, defStyleAttr, 0);
        Drawable d = a.getDrawable(0);
        if (d != null) {
            setCheckMarkDrawable(d);
        }
        // The initial value defaults to false; setChecked is still called so that direct children
        // are synced even when the flag does not change.
        checked = a.getBoolean(1, false);
        setChecked(checked);
        a.recycle();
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
    public void setChecked(boolean checked) {
        // Drawable state is refreshed only on a real change, but children are updated on every
        // call, so repeating the same value still resyncs them; only direct children are reached,
        // not nested ones.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
        int children = getChildCount();
        for (int i = 0; i < children; i++) {
            View child = getChildAt(i);
            if (child instanceof CheckedTextView) {
                ((CheckedTextView) child).setChecked(this.checked);
            }
        }
    }

    public void setCheckMarkDrawable(int resId) {
        // A nonzero id equal to the current one does nothing; 0 always falls through and clears
        // the drawable.
        if (resId != 0 && resId == checkMarkResId) {
            return;
        }

        checkMarkResId = resId;

        Drawable d = null;
        if (checkMarkResId != 0) {
            d = getResources().getDrawable(checkMarkResId);
        }
        setCheckMarkDrawable(d);
    }

    public void setCheckMarkDrawable(Drawable d) {
        if (checkMarkDrawable != null) {
            checkMarkDrawable.setCallback(null);
            unscheduleDrawable(checkMarkDrawable);
        }
        drawableChanged = (d != checkMarkDrawable);
        if (d != null) {
            d.setCallback(this);
            d.setVisible(getVisibility() == VISIBLE, false);
            // The width is read while the drawable shows its checked state, and then the view's
            // real state is restored, so checkMarkWidth reflects the checked image.
            d.setState(CHECKED_STATE_SET);
            checkMarkWidth = d.getIntrinsicWidth();
            d.setState(getDrawableState());
        } else {
            checkMarkWidth = 0;
        }
        checkMarkDrawable = d;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        rightPadding = getPaddingRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final Drawable checkMarkDrawable = this.checkMarkDrawable;
        if (checkMarkDrawable != null) {
            final int drawHeight = checkMarkDrawable.getIntrinsicHeight();
            final int width = getWidth();
            int top = 0;
            final int bottom = top + drawHeight;
            // The mark starts where the right padding begins and runs checkMarkWidth pixels from
            // there, anchored at the top. Example: width 200, right padding 40 and mark width 24
            // give bounds from x 160 to 184.
            int left = width - getPaddingRight();
            int right = left + checkMarkWidth;

            checkMarkDrawable.setBounds(left, top, right, bottom);
            checkMarkDrawable.draw(canvas);
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (checkMarkDrawable != null) {
            int[] myDrawableState = getDrawableState();

            // Set the state of the Drawable
            checkMarkDrawable.setState(myDrawableState);

            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-applying the current value after layout pushes it onto children that were added since
        // the last setChecked call.
        setChecked(checked);
    }
}
