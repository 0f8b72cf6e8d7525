/*
 * Listens to the edit text and on each change stores the optional filter's verdict in forceVisible
 * before asking the layout to update the clear control's visibility.
 */
package com.main.common.view;

import android.text.Editable;
import android.text.TextWatcher;

class ClearTextWatcher implements TextWatcher {

	final XQuickClearLayout layout;

	ClearTextWatcher(XQuickClearLayout layout) {
		this.layout = layout;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (layout.textChangeListener != null) {
			// The result replaces the previous flag; with no filter set, forceVisible keeps
			// whatever value it last had.
			layout.forceVisible = layout.textChangeListener.filter(s, start, before, count);
		}
		layout.updateClearVisibility();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
