/*
 * A Switch that keeps its own reference to the checked-change listener, so code can change the
 * checked state without that listener being told.
 */
package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

public class CustomSwitch extends Switch {

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public CustomSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitch(Context context) {
        super(context);
    }

    /**
     * Clears the listener through super so the saved field survives, sets the state, then restores
     * the same listener, so the change made here reaches no callback.
     */
    public void setCheckedWithoutCallListener(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        // Saved because setCheckedWithoutCallListener must put it back after clearing it; passing
        // null stores null, so it stays cleared.
        this.checkedChangeListener = listener;
    }
}
