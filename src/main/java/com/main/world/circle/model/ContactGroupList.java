/*
 * Parses a contact-list response into three views of the same members: a flat list in response
 * order, a map from each realName key to its members, and a sorted list of those keys with "#"
 * moved last. parseResponse drives the work. It calls fillContact for each JSON entry, then
 * updates the keys, the map and the flat list. The collections are never cleared, so parsing twice
 * into one instance appends to the earlier results.
 */
package com.main.world.circle.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.main.world.message.model.MessageBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 联系人分组列表
 */
public class ContactGroupList extends MessageBase implements Serializable {
    private String keyword;
    /**
     * Distinct group keys, re-sorted after each contact is added.
     */
    public ArrayList<String> letters = new ArrayList<>();
    public Map<String, ArrayList<CircleMemberModel>> groups = new HashMap<>();
    private ArrayList<CircleMemberModel> items = new ArrayList<>();
    private int total;
    private int count;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public ArrayList<CircleMemberModel> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ContactGroupList parseResponse(String response) throws JSONException {
        JSONObject mainJson = new JSONObject(response);

        //请使用optString读取值，防止抛出异常
        this.setUploading(mainJson.optBoolean("state"));
        this.setMessage(mainJson.optString("message"));
        // The keyword property takes the response's "code" value.
        this.setKeyword(mainJson.optString("code"));

        // When "state" is false, only the message and keyword are filled and the collections stay
        // as they were.
        if (!isUploading()) {
            return this;
        }

        JSONObject dataJson = mainJson.optJSONObject("data");
        this.setTotal(dataJson.optInt("total"));
        this.setCount(dataJson.optInt("count"));

        JSONArray dataArray = dataJson.optJSONArray("data");
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject contactJson = dataArray.optJSONObject(i);

            CircleMemberModel contact = new CircleMemberModel();
            fillContact(contact, contactJson);

            // The grouping key is realName, which fillContact reads from "last_name". A contact
            // without that key gets the empty string as its key.
            if (!letters.contains(contact.realName)) {
                letters.add(contact.realName);
            }
            if (groups.get(contact.realName) == null) {
                ArrayList<CircleMemberModel> contactList = new ArrayList<>();

                groups.put(contact.realName, contactList);
            }
            Collections.sort(letters);
            // Example: the keys ["#", "A", "B"] sort with "#" first, so it is removed and
            // re-added, giving ["A", "B", "#"].
            if (letters.size() > 0 && "#".equals(letters.get(0))) { //move '#' to the end
                String character = letters.remove(0);
                letters.add(character);
            }

            groups.get(contact.realName).add(contact);
            // Collections.sort requires CircleMemberModel to be comparable, and the group is
            // re-sorted after each insert.
            Collections.sort(groups.get(contact.realName));

            items.add(contact);
        }

        return this;
    }

    /**
     * Copies the JSON fields into the given contact and returns the same object. The JSON key
     * beside each setter decides which value that property holds, so follow the key, not the
     * setter name, when tracing a value. The sort letter is computed from the display name before
     * realName is assigned.
     */
    public CircleMemberModel fillContact(CircleMemberModel contact, JSONObject contactJson) {
        contact.setUid(contactJson.optString("uid"));
        contact.setGid(contactJson.optString("gid"));
        contact.setName(contactJson.optString("user_name"));
        contact.setRemark(contactJson.optString("alias_name"));//备注名
        contact.setPhone(contactJson.optString("user_face"));
        contact.setEmail(contactJson.optString("cate_id"));
        contact.setPosition(contactJson.optString("level"));
        contact.setType(contactJson.optInt("topics"));//get topics
        contact.setTag(contactJson.optString("q_sex"));//get gender
        contact.setTitle(contactJson.optString("join_time"));
        contact.setDescription(contactJson.optString("last_post_time"));
        contact.setAvatar(contactJson.optString("last_login_time"));
        contact.setRank(contactJson.optInt("is_banned"));
        contact.setJobNumber(contactJson.optString("ban_expire"));
        contact.setLevel(contactJson.optInt("is_blocked"));
        contact.computeSortLetter(contact.getDisplayName());//获取名字的首字母
        contact.realName = contactJson.optString("last_name");
        // selected needs is_manager to be exactly 1, while online accepts any positive is_vip.
        contact.selected = contactJson.optInt("is_manager") == 1;
        contact.online = contactJson.optInt("is_vip") > 0;
        contact.setMuted(contactJson.optBoolean("is_add"));

        contact.setNickname(contactJson.optString("joined_gp"));
        contact.setNote(contactJson.optString("gender") == null ? "-1" : contactJson.optString("gender"));//性别
        return contact;
    }
}
