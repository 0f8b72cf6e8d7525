/*
 * Notified with a mode and its TransCodingInfo when a trans setting changes.
 */
package com.main.disk.video.fragment;

import com.oblefen.androidclient.domain.TransCodingInfo;

public interface TransChangeListener {
	void onTransChange(int mode, TransCodingInfo transInfo);
}
