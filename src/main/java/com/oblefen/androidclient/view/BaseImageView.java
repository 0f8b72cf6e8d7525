/*
 * Image view base with a transparent background, zero padding and a state-list drawable that
 * follows the view's drawable state. drawableStateChanged copies the view's state into that
 * drawable while bgCanChange is true. onSizeChanged keeps a rectangle matching the view's size.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.oblefen.androidclient.R;

public class BaseImageView extends ImageView {

	private Drawable stateDrawable;
    private boolean bgCanChange = true;
    private Rect bounds = new Rect();

	public BaseImageView(Context context) {
		super(context);
		initDrawable();
	}

	public BaseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawable();
	}

	public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDrawable();
	}

	private void initDrawable() {
        setBackgroundColor(Color.TRANSPARENT);
        this.setPadding(0, 0, 0, 0);
        stateDrawable = getResources().getDrawable(R.drawable.image_view_selector);
        // Registering the view as the callback lets the drawable ask the view to redraw when it
        // changes.
        stateDrawable.setCallback(this);
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
        if (bgCanChange) {
            if (stateDrawable.isStateful()) {
                stateDrawable.setState(getDrawableState());
            }
            invalidate();
        }
	}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
    }

    /**
     * When false, state changes stop reaching the drawable, which keeps its last state.
     */
    public void setBgCanChange(boolean isChange) {
        bgCanChange = isChange;
    }


}
