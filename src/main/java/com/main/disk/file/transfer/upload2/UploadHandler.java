/*
 * Receives the controller's delayed message 10 on the looper thread where it was created.
 */
package com.main.disk.file.transfer.upload2;

import android.os.Handler;
import android.os.Message;

class UploadHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		
		switch (what) {
		case 10:
			break;
		}
	}
}
