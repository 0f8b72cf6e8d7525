/*
 * Callback given a dialog type integer and an upload path.
 */
package com.main.world.circle.activity;

public interface UpdateFaceDialogListener {
	public void onShowDialog(int types, String uploadpath);
}
