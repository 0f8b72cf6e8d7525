/*
 * Parses a response of allowed users and allowed categories into one ordered list of ForumTag
 * items, with users first and categories after. parse reads state and message through the
 * MessageBase setters and fills the list only when state is true. getAllowItems returns that same
 * list, which keeps growing if parse is called again on the same instance.
 */
package com.main.world.circle.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.main.world.message.model.MessageBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取允许用户和分类列表
 *
 */
public class CircleAllowedUsersModel extends MessageBase implements Serializable {
	private ArrayList<ForumTag> allowItems = new ArrayList<ForumTag>();

	public CircleAllowedUsersModel parse(String json)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		setUploading(jsonObject.optBoolean("state"));
		setMessage(jsonObject.optString("message"));
		if (isUploading()) {
			JSONObject objectData = jsonObject.optJSONObject("data");
			JSONArray allowUsers = objectData.optJSONArray("allow_users");
			for (int i = 0; i < allowUsers.length(); i++) {
				JSONObject object = allowUsers.optJSONObject(i);
				// Users are built with 0; the uid is kept through setUrl, the user name through
				// setName and the face through setIcon.
				ForumTag tag = new ForumTag(this, 0);
				tag.setUrl(object.optString("uid"));
				tag.setName(object.optString("user_name"));
				tag.setIcon(object.optString("user_face"));
				allowItems.add((ForumTag) tag);
			}
			String logo = "";
			JSONObject allowCates = objectData.optJSONObject("allow_cates");
			if (allowCates != null) {
				logo = allowCates.optString("ico");
				if (allowCates.has("items")) {
					JSONArray items = allowCates.optJSONArray("items");
					if (items != null) {
						for (int i = 0; i < items.length(); i++) {
							JSONObject object = items.optJSONObject(i);
							// Categories are built with 1; the id goes through setColor and the
							// name through setDesc, and every category carries the shared "ico"
							// value as its extra.
							ForumTag tag = new ForumTag(this, 1);
							tag.setColor(object.optString("cate_id"));
							tag.setDesc(object.optString("cate_name"));
							tag.setExtra(logo);
							allowItems.add((ForumTag) tag);
						}
					}
				}
			}
		}
		return this;
	}

	public ArrayList<ForumTag> getAllowItems() {
		return allowItems;
	}
}
