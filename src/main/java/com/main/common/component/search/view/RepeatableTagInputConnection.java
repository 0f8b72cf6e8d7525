/*
 * Wraps the keyboard's input connection for an input RepeatableTagView so that backspace arrives
 * as key events the view's key listener can handle.
 */
package com.main.common.component.search.view;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * RepeatableTagInputConnection
 * 当发生backspace事件时，嵌入InputConnection以拦截事件
 */
class RepeatableTagInputConnection extends InputConnectionWrapper {

    final RepeatableTagView view;

    public RepeatableTagInputConnection(RepeatableTagView target, InputConnection target2, boolean mutable) {
        super(target2, mutable);
        view = target;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // A single backward character delete becomes a DEL down/up pair and returns true only if
        // both are sent; other deletes keep the wrapped behavior.
        if (beforeLength == 1 && afterLength == 0) {
            // backspace
            return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }

        return super.deleteSurroundingText(beforeLength, afterLength);
    }

}
