/*
 * Preference category drawn with the pref_none_line layout and marked non-selectable. The shorter
 * constructors delegate to the three-argument one.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;

import com.oblefen.androidclient.R;

public class PreferenceNoneLineCategory extends PreferenceCategory {


    public PreferenceNoneLineCategory(Context context) {
        // Null attrs means no XML attributes; the chain still ends with the layout being set.
        this(context, null);
    }

    public PreferenceNoneLineCategory(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceNoneLineCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.pref_none_line);
        setSelectable(false);
    }

}
