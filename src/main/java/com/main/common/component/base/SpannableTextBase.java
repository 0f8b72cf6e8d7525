/*
 * Abstract SpannableString base that only passes the source text through.
 */
package com.main.common.component.base;

import android.text.SpannableString;

public abstract class SpannableTextBase extends SpannableString {

    public SpannableTextBase(CharSequence source) {
        super(source);
    }
}
