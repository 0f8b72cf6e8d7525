/*
 * Parses a notice list response into a count and CircleNoticeModel items. Unlike the new-notice
 * list, JSON errors reach the caller.
 */
package com.main.world.circle.model;

import java.util.ArrayList;

import com.main.world.message.model.MessageBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退出同意/申请(圈子邀请)
 * CircleNoticeListModel
 *
 */
public class CircleNoticeListModel extends MessageBase {
	public int count;
	public ArrayList<CircleNoticeModel> items = new ArrayList<CircleNoticeModel>();

	public CircleNoticeListModel() {

	}

	public CircleNoticeListModel(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		this.uploading = jsonObject.optBoolean("state");
		this.message = jsonObject.optString("message");
		this.type = jsonObject.optInt("code");

		if (this.uploading) {	
			// A top-level count is read first; a count inside the data object, checked below,
			// overrides it.
			if (jsonObject.has("count"))
				this.count = jsonObject.optInt("count");

			CircleNoticeModel p = null;
			JSONObject objectData = jsonObject.optJSONObject("data");
			JSONArray dataArray = null;
			// data may be an object that wraps the array or the array itself, and both shapes are
			// accepted.
			if(objectData!=null){
				if(objectData.has("count"))
					this.count = objectData.optInt("count");
				dataArray = objectData.optJSONArray("data");
			}else{
				dataArray = jsonObject.optJSONArray("data");
			}
			if(dataArray!=null){
				int len = dataArray
						.length();
				for (int i = 0; i < len; ++i) {
					p = new CircleNoticeModel(
							dataArray
									.getJSONObject(i));
					items.add(p);
				}
			}
		}
	}
}
