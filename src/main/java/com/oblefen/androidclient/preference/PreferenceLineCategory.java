/*
 * Preference category drawn with the preference_line_catagory layout and made non-selectable; the
 * two-argument constructor delegates with defStyle 0.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;

import com.oblefen.androidclient.R;

public class PreferenceLineCategory extends PreferenceCategory {

    public PreferenceLineCategory(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceLineCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.preference_line_catagory);
        // Non-selectable, so tapping the header has no effect.
        setSelectable(false);
    }

}
