/*
 * Overlays a circular progress bar with a large percentage number and a small "%" sign, all
 * stacked in a FrameLayout. The view registers itself as the bar's progress listener. Each change
 * the bar reports becomes whole-percent text and is also posted on the default EventBus as a
 * CleanResult carrying that percentage. setMax and setProgress only forward to the bar.
 */
package com.main.partner.settings.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.main.partner.settings.event.CleanResult;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

public class RateTextCircularProgressBar extends FrameLayout implements ProgressChangeListener {

    private CircleProgressBar circleBar;
    private Context context;
    private TextView rateText;
    private TextView percentText;

    public RateTextCircularProgressBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {

        circleBar = new CircleProgressBar(context);
        addView(circleBar);

        // One params object, centred and filling the frame, is shared by all three children.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        circleBar.setLayoutParams(layoutParams);

        rateText = new TextView(getContext());
        percentText = new TextView(getContext());
        addView(rateText);
        addView(percentText);

        rateText.setLayoutParams(layoutParams);
        percentText.setLayoutParams(layoutParams);
        rateText.setGravity(Gravity.CENTER);
        percentText.setGravity(Gravity.CENTER);


        // Left and bottom padding push the centred "%" to the right of and above the middle,
        // beside the larger number.
        percentText.setPadding(dpToPx(60), 0, 0, dpToPx(20));
        rateText.setTextColor(getResources().getColor(R.color.progress_rate));
        percentText.setTextColor(getResources().getColor(R.color.progress_rate));


        rateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 37);
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

        circleBar.setOnProgressChangeListener(this);
    }

    public void setMax(int max) {
        circleBar.setMax(max);
    }

    public void setProgress(int progress) {
        circleBar.setProgress(progress);
    }

    public CircleProgressBar getCircularProgressBar() {
        return this.circleBar;
    }

    /**
     * Changes only the number, not the "%" sign, and the size is in sp, as
     * TextView.setTextSize(float) uses.
     */
    public void setTextSize(float size) {
        rateText.setTextSize(size);
    }

    public void setTextColor(int color) {
        rateText.setTextColor(color);
    }

    @Override
    public void onProgressChanged(int max, int progress, float rate) {

        // Truncates toward zero: a rate of 0.996 shows 99, and 100 appears only when the rate
        // reaches 1.
        String value = String.valueOf((int) (rate * 100));
        rateText.setText(value);
        percentText.setText("%");

        Bundle data = new Bundle();
        // Subscribers read the same percent string under the "rate_of_space" key.
        data.putString("rate_of_space", value);
        EventBus.getDefault().post(new CleanResult(data));
    }

    /**
     * dp转px
     */
    private int dpToPx(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

}
