/*
 * Text preference that only replaces its row layout with its own layout resource at construction;
 * every other behaviour comes from CustomTextPreference.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.oblefen.androidclient.R;

/**
 * 用户被禁用提示的偏好项
 *
 */
public class UserForbiddenPreference extends CustomTextPreference {

    public UserForbiddenPreference(Context context, AttributeSet attrs) {
        // Delegates with defStyle 0, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public UserForbiddenPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.layout_of_user_forbidden);
    }
}
