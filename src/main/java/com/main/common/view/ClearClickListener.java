/*
 * Clears the edit text on a tap: it forwards the click to the layout's own listener, then empties
 * and focuses the field, then refreshes the clear background.
 */
package com.main.common.view;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

	final XQuickClearLayout layout;

	ClearClickListener(XQuickClearLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (layout.clearClickListener != null) {
			layout.clearClickListener.onClick(v);
		}
		if(layout.editText != null){
			layout.editText.setText(null);
			layout.editText.requestFocus();
		}
		// Runs even when editText is null, so the background is refreshed on every tap.
		layout.updateClearBackground();
	}

}
