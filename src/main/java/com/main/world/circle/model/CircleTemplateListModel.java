/*
 * Parses the template list response into CircleTemplateModel items sorted by order number, plus
 * the style_id now in use. The data object is read whatever the state says.
 */
package com.main.world.circle.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *绑定模板 列表
 */
public class CircleTemplateListModel extends MessageBase {
	public ArrayList<CircleTemplateModel> templates = new ArrayList<CircleTemplateModel>();
	public int styleId;//当前使用模板序号
	
	public CircleTemplateListModel(){}
	
	public CircleTemplateListModel(String json) throws JSONException {
		
		JSONObject jsonObject = new JSONObject(json);
		this.uploading = jsonObject.optBoolean("state");
		this.message = jsonObject.optString("message");

		JSONObject objectData = jsonObject.optJSONObject("data");
		if(objectData!=null){
			this.styleId = objectData.optInt("style_id");
			
			JSONObject objectTemplates = objectData.optJSONObject("templates");
			if(objectTemplates==null){
				objectTemplates = new JSONObject();
			}
			CircleTemplateModel p = null;
			// Yields no templates when "data" has no "templates" object.
			Iterator<String> keys=objectTemplates.keys();
			while(keys.hasNext()){
				String key = keys.next();
				JSONObject objectTemplate = objectTemplates.optJSONObject(key);
				int orderNumber = 0;
				try {
					// Each key is a template's order number, and a non-numeric key becomes 0. For
					// example, keys "2", "1" and "x" give 2, 1 and 0.
					orderNumber = Integer.parseInt(key);
				} catch (NumberFormatException e) {
					orderNumber = 0;
					e.printStackTrace();
				}
				p = new CircleTemplateModel(objectTemplate,orderNumber);
				templates.add(p);
			}

			// Sorts ascending by sortOrder through CircleTemplateModel.compareTo, so the example
			// above ends as 0, 1, 2.
			Collections.sort(templates);
		}
	}

	public List<CircleTemplateModel> getTemplates() {
		return templates;
	}
}
