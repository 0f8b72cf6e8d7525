/*
 * Frame layout that attaches an AutofitHelper to each child as it is added, configured from the
 * layout's own XML attributes. initAttributes reads the fit flag, minimum size and precision once
 * at construction. addView then creates a helper for each child, applies only the values that were
 * set, and keeps it in a weak map keyed by the child, so an entry can be dropped once its view is
 * no longer strongly referenced.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblefen.androidclient.AppResources;

import java.util.WeakHashMap;

/**
 * 为每个子TextView自动调整文字大小的布局
 */
public class AutofitLayout extends FrameLayout {
    private float minTextSize;
    private float precision;
    private boolean sizeToFit;
    private WeakHashMap<View, AutofitHelper> autofitHelpers;

    public AutofitLayout (Context context, AttributeSet attrs) {
        super(context, attrs);
        autofitHelpers = new WeakHashMap<>();

        initAttributes(context, attrs, 0);
    }

    public AutofitLayout (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        autofitHelpers = new WeakHashMap<>();
        initAttributes(context, attrs, defStyle);
    }

    /**
     * When attrs is null or an attribute is absent, fitting stays on, and size and precision stay
     * at -1, which addView treats as unset. Styleable index 2 is the fit flag, 0 the minimum size
     * and 1 the precision.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        boolean sizeToFit = true;
        float minTextSize = -1;
        float precision = -1;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.AutofitTextView, defStyle, 0);
            sizeToFit = a.getBoolean(2, true);
            minTextSize = a.getDimensionPixelSize(0, -1);
            precision = a.getFloat(1, -1);
            a.recycle();
        }

        this.sizeToFit = sizeToFit;
        this.minTextSize = minTextSize;
        this.precision = precision;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every child must be a TextView. Any other view fails this cast with a ClassCastException
        // after super.addView has already attached it.
        TextView view = (TextView) child;
        AutofitHelper helper = AutofitHelper.create(view).setSizeToFit(sizeToFit);

        if (precision > 0) {
            helper.setPrecision(precision);
        }
        if (minTextSize > 0) {
            // minTextSize came from getDimensionPixelSize, so it is passed in pixel units.
            helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        }
        autofitHelpers.put(view, helper);
    }
}
