/*
 * Holds one template's name, description, thumbnail URLs, enabled flag and sort order. The order
 * comes from the caller, not from the JSON object.
 */
package com.main.world.circle.model;

import com.main.world.message.model.MessageBase;

import org.json.JSONObject;

/**
 * 模板实体
 *
 */
public class CircleTemplateModel extends MessageBase implements Comparable{
	public String name;//样式名称
	public String description;
	public String thumbUrl;//缩略图URL的地址
	public String thumbHdUrl;//高清图URL的地址
	public boolean enabled;//是否可用
	public int sortOrder;//顺序
	
	public CircleTemplateModel(JSONObject obj,int orderNumber){
		this.sortOrder = orderNumber;
		this.name = obj.optString("name");
		this.description = obj.optString("desc");
		this.enabled = obj.optBoolean("enable");
		this.thumbUrl = obj.optString("thumb");
		this.thumbHdUrl = obj.optString("thumb_hd");
	}


	@Override
	public int compareTo(Object another) {
		return this.compareSortOrder((CircleTemplateModel) another);
	}
	
	/**
	 * Negative when this template sorts first: orders 1 and 3 give -2. compareTo's cast throws
	 * ClassCastException for any other type.
	 */
	public int compareSortOrder(CircleTemplateModel another) {
        return this.sortOrder-another.sortOrder;
    }
}
