/*
 * Frame layout that reads autofit attributes once at construction and, as each child is added,
 * wraps that child in an AutofitHelper set up from those values. Helpers are kept in a WeakHashMap
 * keyed by the child, so an entry lasts only while the text view is still reachable elsewhere.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblefen.androidclient.AppStyleables;

import java.util.WeakHashMap;

public class AutofitLayout extends FrameLayout {

    private boolean sizeToFit;
    private float textSize;
    private float precision;
    private WeakHashMap<View, AutofitHelper> helpers = new WeakHashMap<>();

    public AutofitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public AutofitLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        boolean sizeToFit = true;
        float precision = -1;
        // -1 marks precision and text size as unset; addView applies them only when positive, so
        // the helper's own defaults stay in force otherwise.
        int textSize = -1;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(
                    attrs, AppStyleables.AutofitTextView, defStyle, 0);
            sizeToFit = typedArray.getBoolean(2, sizeToFit);
            textSize = typedArray.getDimensionPixelSize(0, textSize);
            precision = typedArray.getFloat(1, precision);
            typedArray.recycle();
        }

        this.sizeToFit = sizeToFit;

        this.textSize = textSize;
        this.precision = precision;
    }


    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        // Every child must be a TextView: any other view makes this cast throw after super.addView
        // has already attached it.
        TextView textView = (TextView) child;
        AutofitHelper helper = AutofitHelper
                .of(textView)

                .setEnabled(sizeToFit);

        if (precision > 0) {
            helper.setPrecision(precision);
        }

        if (textSize > 0) {
            // The attribute was read with getDimensionPixelSize, hence COMPLEX_UNIT_PX, and it is
            // applied as the helper's minimum text size.
            helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        helpers.put(textView, helper);
    }


}
