package com.main.partner.message.helper;

import android.widget.TextView;

/**
 * Text of an input field as a String; an empty field gives "".
 */
public class TextHelper {

    public static String getText(TextView view) {
        CharSequence text = view.getText();
        return text == null ? "" : text.toString();
    }
}
