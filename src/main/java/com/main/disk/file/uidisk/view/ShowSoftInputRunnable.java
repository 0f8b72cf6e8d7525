/*
 * Runnable that asks the system input method service to show the soft keyboard for its
 * ClearEditText host, doing nothing if the service is unavailable; flag 0 requests no special show
 * mode.
 */
package com.main.disk.file.uidisk.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputRunnable implements Runnable {

	ShowSoftInputRunnable(ClearEditText clearEditText) {
		this.host = clearEditText;
	}

	@Override
	public void run() {
		InputMethodManager inputMethodManager = (InputMethodManager) host.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager != null) {
			inputMethodManager.showSoftInput(host, 0);
		}

	}

	final ClearEditText host;
}
