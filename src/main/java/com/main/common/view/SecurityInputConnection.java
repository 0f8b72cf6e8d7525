/*
 * Routes every delete from the keyboard for a SecurityEditText to its deleteKeyListener instead of
 * to the text. Delete key presses are swallowed, and a one-character backward delete is turned
 * into such key events.
 */
package com.main.common.view;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

class SecurityInputConnection extends InputConnectionWrapper {
	final SecurityEditText editText;

	public SecurityInputConnection(SecurityEditText editText, InputConnection target, boolean mutable) {
		super(target, mutable);
		this.editText = editText;
	}

	@Override
	public boolean sendKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
				if (editText.deleteKeyListener != null) {
					editText.deleteKeyListener.onTrigger();
				}
				// Returning true without calling super keeps the delete key down from reaching the
				// wrapped connection; the matching key up still passes through.
				return true;
			}
		}
		return super.sendKeyEvent(event);
	}
	
	@Override
	public boolean deleteSurroundingText(int beforeLength, int afterLength) {
		// A single backward character delete becomes a down/up pair, so it takes the same path as
		// a hardware delete key.
		if (beforeLength == 1 && afterLength == 0) {
			return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
					sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
		}
		return super.deleteSurroundingText(beforeLength, afterLength);
	}
}
