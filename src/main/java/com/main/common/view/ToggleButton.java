package com.main.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.main.common.utils.ToastUtils;

/**
 * On/off switch of the settings screens. The listener hears only the user's taps, not
 * setChecked/setToggleOn/setToggleOff from code.
 */
public class ToggleButton extends SwitchCompat {

    private OnToggleChangedListener toggleListener;
    private boolean animate = true;
    private boolean hasInternet = true;

    public ToggleButton(Context context) {
        super(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        // Without a network the switch stays as it is and the network error is shown.
        if (!hasInternet) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        super.toggle();
        if (toggleListener != null) {
            toggleListener.onToggle(isChecked());
        }
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.toggleListener = listener;
    }

    public boolean isToggleOn() {
        return isChecked();
    }

    public void setToggleOn() {
        setToggle(true, animate);
    }

    public void setToggleOff() {
        setToggle(false, animate);
    }

    /** Turns the switch on as a tap would, telling the listener. */
    public void toggleOn() {
        if (!isChecked()) {
            toggle();
        }
    }

    public void setToggleOn(boolean animate) {
        setToggle(true, animate);
    }

    public void setToggleOff(boolean animate) {
        setToggle(false, animate);
    }

    private void setToggle(boolean on, boolean animate) {
        setChecked(on);
        if (!animate) {
            jumpDrawablesToCurrentState();
        }
    }

    /** Whether setToggleOn() and setToggleOff() animate. */
    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public boolean getToggleState() {
        return isChecked();
    }

    /** Whether taps change the switch. */
    public void setAllowClick(boolean allowClick) {
        setClickable(allowClick);
    }

    /** The color of the switch when on. */
    public void setOnColor(int color) {
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}};
        setThumbTintList(new ColorStateList(states, new int[]{color, Color.WHITE}));
        setTrackTintList(new ColorStateList(states, new int[]{color, Color.LTGRAY}));
    }

    /** Whether there is a network; without one a tap doesn't change the switch. */
    public void setInternet(boolean hasInternet) {
        this.hasInternet = hasInternet;
    }
}
