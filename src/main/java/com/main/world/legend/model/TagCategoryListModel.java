/*
 * Parses a tag category list: each element of "list" becomes a TagItem that holds this model as
 * its parent, with seven fields copied across.
 */
package com.main.world.legend.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.main.common.component.base1.BaseResponse;

public class TagCategoryListModel extends BaseResponse {
	private List<TagItem> items;
	
	public List<TagItem> getItems() {
		return items;
	}

	public void setItems(List<TagItem> items) {
		this.items = items;
	}

	@Override
	protected void parseData(JSONObject json) {
		JSONArray array = json.optJSONArray("list");
		// A fresh list is always built, so items is non-null after parsing, even when empty.
		List<TagItem> list = new ArrayList<TagItem>();
		// optJSONArray returns null when "list" is absent; the list then stays empty.
		for (int i = 0; array != null && i < array.length(); i++) {
			TagItem tag = new TagItem(this);
			// A non-object element gives null here, and the getter call that follows throws.
			JSONObject object = array.optJSONObject(i);
			// The tag id comes from "sid" read as an int, and is 0 when missing.
			tag.setId(object.optInt("sid"));
			tag.setTagName(object.optString("tag_name"));
			tag.setTopicCount(object.optString("topic_count"));
			tag.setDetail(object.optString("detail"));
			tag.setImage(object.optString("image"));
			tag.setType(object.optInt("type"));
			tag.setColor(object.optString("color"));
			list.add(tag);
		}
		setItems(list);
	}
}
