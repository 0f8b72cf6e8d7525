/*
 * Toast operations implemented by CustomToast: setting view, gravity, duration and height, then
 * show and cancel.
 */
package com.main.common.utils.toast;

import android.view.View;

public interface ToastController {
	void setGravity(int gravity, int xOffset, int yOffset);

	void setView(View view);

	void show();

	void setDuration(int duration);

	void cancel();

	void setHeight(int height);
}
