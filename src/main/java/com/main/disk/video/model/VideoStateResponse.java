/*
 * Wraps a JSON reply as a message: "state" sets the uploading flag, and the message text comes
 * from "data" when state is true or from "error" otherwise.
 */
package com.main.disk.video.model;

import com.main.common.component.base.RxResult;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频状态信息
 */
public class VideoStateResponse extends MessageBase implements RxResult {
	public VideoStateResponse() {
	}

	public VideoStateResponse(String message) {
		try {
			JSONObject jsonObject = new JSONObject(message);
			boolean uploading = jsonObject.optBoolean("state");
			setUploading(uploading);
			if(uploading)
				setMessage(jsonObject.optString("data"));
			else
				setMessage(jsonObject.optString("error"));
		} catch (JSONException e) {
			// Text that is not a JSON object is only logged, leaving uploading and message unset
			// by this constructor.
			e.printStackTrace();
		}

	}

	/** A reply whose "state" was not true is a failure. */
	@Override
	public boolean isRxError() {
		// Thus isRxError is true whenever the parsed reply's state was false or missing.
		return !isUploading();
	}
}
