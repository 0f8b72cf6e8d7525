/*
 * Text input view that adds no behaviour of its own; it only passes both layout inflation
 * constructors through to BaseEditText.
 */
package com.main.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.main.life.note.view.BaseEditText;

public class CustomEditText extends BaseEditText{

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
