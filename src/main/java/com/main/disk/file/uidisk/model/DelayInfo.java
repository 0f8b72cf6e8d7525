/*
 * Parses a delay response. The inherited parseHeader reads the whole object first, then the delay
 * text and an optional mobile value are taken from a non-empty data object.
 */
package com.main.disk.file.uidisk.model;

import org.json.JSONObject;

/**
 * 延时信息
 */
public class DelayInfo extends FileListResult {
	private String delay;
	private String mobile;
	private boolean hasMobile;

	public DelayInfo() {
	}

	public static DelayInfo parse(JSONObject obj) {
		DelayInfo delayInfo = new DelayInfo();
		delayInfo.parseHeader(obj);
		JSONObject data = obj.optJSONObject("data");
		if(data!=null && data.length() > 0) {
            delayInfo.delay = data.optString("delay");
		    // hasMobile records whether the key exists, so an absent mobile leaves the field null.
		    delayInfo.hasMobile = data.has("mobile");
		    if(delayInfo.hasMobile) {
		    	delayInfo.mobile = data.optString("mobile");
		    }
		}

		return delayInfo;
	}
}
