/*
 * Wraps the input connection of a PrefixedEditText. Key events pass through to the wrapped target
 * unchanged.
 */
package com.main.common.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

class PrefixedInputConnection extends InputConnectionWrapper {
	final PrefixedEditText editText;
	
	public PrefixedInputConnection(PrefixedEditText editText, InputConnection target, boolean mutable) {
		super(target, mutable);
		this.editText = editText;
	}

	@Override
	public boolean sendKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
				if (editText.length() == 0 && !TextUtils.isEmpty(editText.prefix)) {
				}
			}
		}
		return super.sendKeyEvent(event);
	}
}
