package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch of the settings screens. The listener hears only the user's taps, not
 * setChecked/setToggleOn/setToggleOff from code.
 */
public class ToggleButton extends SwitchCompat {

    private OnToggleChangedListener toggleListener;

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
        setChecked(true);
    }

    public void setToggleOff() {
        setChecked(false);
    }
}
