/*
 * Mirrors TextWatcher.onTextChanged: the text, the change start, the replaced length and the
 * inserted length.
 */
package com.main.partner.user.view;

/**
 * 文本改变时的回调
 */
public interface TextChangeCallback {
    void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter);
}
