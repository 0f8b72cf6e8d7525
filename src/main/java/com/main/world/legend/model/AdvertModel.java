/*
 * Holds one advert parsed from JSON: a link target from "url" and an image from "img", each an
 * empty string when its key is missing.
 */
package com.main.world.legend.model;

import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;

public class AdvertModel extends BaseResponse {
	private String linkUrl;
	private String imageUrl;
	
	public AdvertModel() {
	}

	public AdvertModel(boolean state, int code, String message) {
		super(state, code, message);
	}

	@Override
	protected void parseData(JSONObject json) {
		linkUrl = json.optString("url");
		imageUrl = json.optString("img");
	}

	public String getLinkUrl() {
		return linkUrl;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public String toString() {
		return "AdvertModel{" +
				"url='" + linkUrl + '\'' +
				", img='" + imageUrl + '\'' +
				'}';
	}
}
