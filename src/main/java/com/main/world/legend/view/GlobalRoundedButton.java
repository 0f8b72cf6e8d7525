package com.main.world.legend.view;

import android.content.Context;
import android.util.AttributeSet;

import com.oblefen.androidclient.view.RoundedButton;

/**
 * The app's rounded button as the home feed's layouts name it: corners, stroke and colours come
 * from {@link RoundedButton}'s attributes.
 */
public class GlobalRoundedButton extends RoundedButton {

    public GlobalRoundedButton(Context context) {
        super(context);
    }

    public GlobalRoundedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalRoundedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
