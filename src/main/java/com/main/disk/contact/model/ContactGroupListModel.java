/*
 * Holds a group list read from a response. parseData reads sid and count, turns each entry of the
 * "group" array into a ContactGroupModel, and sorts the result by the model's own ordering.
 */
package com.main.disk.contact.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人分组实体列表
 */
public class ContactGroupListModel extends ContactBaseModel {

    private String sid;
    private int count;
    /**
     * Starts empty and parseData only appends to it, so parsing the same instance twice yields
     * each group twice.
     */
    private List<ContactGroupModel> groups = new ArrayList<>();

    public ContactGroupListModel() {
    }

    public ContactGroupListModel(boolean state, int code, String msg) {
        super(state, code, msg);
    }

    public String getSid() {
        return sid;
    }


    public void setCount(int count) {
        this.count = count;
    }

    public List<ContactGroupModel> getGroups() {
        return groups;
    }

    public void setGroups(List<ContactGroupModel> groups) {
        this.groups = groups;
    }

    @Override
    protected void parseData(JSONObject item) throws JSONException {
        if (item != null) {
            sid = item.optString("sid", "");
            count = item.optInt("count", 0);
            if (item.has("group")) {
                JSONArray groupArray = item.optJSONArray("group");
                if (groupArray != null && groupArray.length() > 0) {
                    // getJSONObject throws JSONException if an entry is not an object, which ends
                    // the loop and leaves the groups read so far in the list.
                    for (int j = 0, h = groupArray.length(); j < h; j++) {
                        ContactGroupModel groupModel = new ContactGroupModel();
                        JSONObject groupJson = groupArray.getJSONObject(j);
                        // Each field falls back to 0 or an empty string when its key is missing.
                        // The entry's "count" goes to setGroupId, "order" goes to setAlias and
                        // "group_union_id" goes to setPinyinKey.
                        groupModel.setId(groupJson.optLong("group_id", 0));
                        groupModel.setName(groupJson.optString("name", ""));
                        groupModel.setGroupId(groupJson.optInt("count", 0));
                        groupModel.setAlias(groupJson.optString("order", ""));
                        groupModel.setPinyinKey(groupJson.optString("group_union_id", ""));
                        groups.add(groupModel);
                    }
                }
            }
            if (groups != null) {
                // Collections.sort needs ContactGroupModel to be Comparable and sorts in place, so
                // a list already obtained through getGroups shows the new order.
                Collections.sort(groups);
            }
        }
    }
}
