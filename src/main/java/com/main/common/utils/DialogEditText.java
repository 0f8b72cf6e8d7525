/*
 * Single-line edit text that sets its keyboard action in both constructors, so instances inflated
 * from layouts behave the same.
 */
package com.main.common.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class DialogEditText extends AppCompatEditText
{
    public DialogEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // 6 is EditorInfo.IME_ACTION_DONE, so the keyboard shows a Done action.
        setImeOptions(6);
        setSingleLine(true);
    }

    public DialogEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setImeOptions(6);
        setSingleLine(true);
    }
}
