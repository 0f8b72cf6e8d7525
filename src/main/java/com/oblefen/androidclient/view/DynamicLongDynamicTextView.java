/*
 * A TextView that keeps a label string alongside its text; setTextAndLabel stores the label and
 * shows only the text.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that can set label
 */
public class DynamicLongDynamicTextView extends TextView
{
    @SuppressWarnings("unused")
    private String label;

    public DynamicLongDynamicTextView(Context context, AttributeSet attrs) {
        super( context, attrs );
    }

    public void setTextAndLabel(String text,String label)
    {
        this.label = label;
        setText( text );
    }
}
