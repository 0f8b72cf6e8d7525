/*
 * Carries device, network and playback details plus a user's description for a video feedback
 * report. toRequestParams turns only the non-empty ones into request parameters, while toString
 * prints every field, nulls included.
 */
package com.main.disk.video.model;

import android.text.TextUtils;

import com.melverel.net.model.RequestParams;

public class VideoFeedbackInfo {
	public String model;
	public String os;
	public String version;
	public String network;
	public String carrier;
	public String pickCode;
	public String time;
	public String status;
	public String description;
	public String userDescription;

	/**
	 * A field is added only when TextUtils.isEmpty is false, so null and "" are both skipped; e.g.
	 * with only model and time set, the params hold just those two keys. Keys match field names
	 * except that pickCode is sent as pickcode and userDescription as userdesription.
	 */
	public RequestParams toRequestParams() {
		RequestParams params = new RequestParams();
		if (!TextUtils.isEmpty(model)) {
			params.put("model", model);
		}
		if (!TextUtils.isEmpty(os)) {
			params.put("os", os);
		}
		if (!TextUtils.isEmpty(version)) {
			params.put("version", version);
		}
		if (!TextUtils.isEmpty(network)) {
			params.put("network", network);
		}
		if (!TextUtils.isEmpty(carrier)) {
			params.put("carrier", carrier);
		}
		if (!TextUtils.isEmpty(pickCode)) {
			params.put("pickcode", pickCode);
		}
		if (!TextUtils.isEmpty(time)) {
			params.put("time", time);
		}
		if (!TextUtils.isEmpty(status)) {
			params.put("status", status);
		}
		if (!TextUtils.isEmpty(description)) {
			params.put("description", description);
		}
		if (!TextUtils.isEmpty(userDescription)) {
			params.put("userdesription", userDescription);
		}
		return params;
	}

	@Override
	public String toString() {
		return "VideoFeedbackInfo{" +
				"model='" + model + '\'' +
				", os='" + os + '\'' +
				", version='" + version + '\'' +
				", network='" + network + '\'' +
				", carrier='" + carrier + '\'' +
				", pickcode='" + pickCode + '\'' +
				", time='" + time + '\'' +
				", status='" + status + '\'' +
				", description='" + description + '\'' +
				", userdesription='" + userDescription + '\'' +
				'}';
	}
}
