/*
 * Switch that remembers its checked-change listener so that setCheckedWithoutCallListener can
 * change the checked state without notifying it.
 */
package com.oblefen.androidclient.view;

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

    public void setCheckedWithoutCallListener(boolean b) {
        // Detaches the listener, sets the state, then reattaches the remembered one, since Switch
        // offers no getter for it.
        super.setOnCheckedChangeListener(null);
        setChecked(b);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        checkedChangeListener = listener;
    }

}
