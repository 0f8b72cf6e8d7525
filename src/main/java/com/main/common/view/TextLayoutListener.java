/*
 * Receives a TextView together with x and y coordinates after text layout.
 */
package com.main.common.view;

import android.widget.TextView;

public interface TextLayoutListener {

    void onTextLayout(TextView view, float x, float y);
}
