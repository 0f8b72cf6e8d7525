/*
 * Describes one combine entry parsed from a JSON object: an id, a name, and four parallel string
 * lists for categories, category names, uids and user names. Identity rests on combineId alone, so
 * equals and hashCode agree for use in sets and maps.
 */
package com.main.world.circle.model;

import com.main.world.message.model.MessageBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CombineInfo extends MessageBase {
    public String combineId;
    public String combineName;
    public List<String> cates;
    public List<String> cateNames;
    public List<String> uids;
    public List<String> userNames;
    public CombineInfo(JSONObject obj) throws JSONException {
        this.combineId = obj.optString("combine_id");
        this.combineName = obj.optString("combine_name");
        JSONArray cateArray = obj.optJSONArray("cates");
        cates = new ArrayList<String>();
        cateNames = new ArrayList<String>();
        uids = new ArrayList<String>();
        userNames = new ArrayList<String>();
        // The lists are filled in order, and each one is read only if every array before it was
        // present. For example, a missing "cates" leaves all four lists empty, and a missing
        // "uids" leaves uids and userNames empty.
        if (cateArray == null) {
            return;
        }
        int count = cateArray.length();
        for (int i = 0; i < count; ++i) {
            cates.add(cateArray.getString(i));
        }
        JSONArray cateNameArray = obj.optJSONArray("cate_names");
        if (cateNameArray == null) {
            return;
        }
        count = cateNameArray.length();
        for (int i = 0; i < count; ++i) {
            cateNames.add(cateNameArray.getString(i));
        }
        JSONArray uidsArray = obj.optJSONArray("uids");
        if (uidsArray == null) {
            return;
        }
        count = uidsArray.length();
        for (int i = 0; i < count; ++i) {
            uids.add(uidsArray.getString(i));
        }
        JSONArray userNameArray = obj.optJSONArray("user_names");
        if (userNameArray == null) {
            return;
        }
        count = userNameArray.length();
        for (int i = 0; i < count; ++i) {
            userNames.add(userNameArray.getString(i));
        }
    }

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o instanceof CombineInfo) {
			CombineInfo tor = (CombineInfo)o;
			return this.combineId.equals(tor.combineId);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return this.combineId.hashCode();
	}
}
