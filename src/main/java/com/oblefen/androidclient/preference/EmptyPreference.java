/*
 * Preference whose only customisation is the preference_empty layout, set by both constructors so
 * the row renders that layout instead of the default one.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.oblefen.androidclient.R;

public class EmptyPreference extends Preference {

    public EmptyPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    public EmptyPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        setLayoutResource(R.layout.preference_empty);
    }
}
