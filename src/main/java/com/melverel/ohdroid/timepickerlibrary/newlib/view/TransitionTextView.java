/*
 * A TextView that blends its text colour between two colours read from XML as a fraction arrives
 * through FloatValueListener.
 */
package com.melverel.ohdroid.timepickerlibrary.newlib.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melverel.ohdroid.timepickerlibrary.StyleableRes;

public class TransitionTextView extends TextView implements FloatValueListener {
    /**
     * Both colours stay black when the attributes are absent.
     */
    private int startColor = Color.BLACK;
    private int endColor = Color.BLACK;
    ArgbEvaluator evaluator = new ArgbEvaluator();

    public TransitionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                StyleableRes.TransitionTextView, defStyleAttr, 0);
        startColor = typedArray.getColor(StyleableRes.TransitionTextView_transition_start_color, startColor);
        endColor = typedArray.getColor(StyleableRes.TransitionTextView_transition_end_color, endColor);
        typedArray.recycle();
    }

    public TransitionTextView(Context context) {
        this(context, null);
    }

    public TransitionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onFloatChanged(float fraction) {
        // ArgbEvaluator blends the channels, so fraction 0 gives startColor, 1 gives endColor and
        // values between mix them; the boxed result is unboxed for setTextColor.
        setTextColor((Integer) evaluator.evaluate(fraction, startColor, endColor));
    }
}
