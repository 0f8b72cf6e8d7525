/*
 * Builds the cloud contact book from one response. Contacts come from both the "contact" and
 * "list" arrays and are parsed with parseDetailJson; groups come from the "group" array and are
 * parsed with parseBasicJson. After parsing, each group is linked to its member contacts. Sorting
 * the contact list is optional and chosen by the constructor, while a group's member list is
 * always sorted when it has more than one entry.
 */
package com.main.disk.contact.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云通讯录的model类
 */
 public class YunContactListModel extends ContactBaseModel {
    /**
     * Both lists start empty and are only appended to, so parsing the same instance twice
     * duplicates contacts and groups.
     */
    ArrayList<YunContactModel> contacts = new ArrayList<>();
    ArrayList<YunContactModel> groups = new ArrayList<>();
    private int membersCount;
    /**
     * Only the boolean constructor sets this; the status constructor leaves it false.
     */
    private boolean sortContacts = false;
    public YunContactListModel(boolean sortContacts) {
        this.sortContacts = sortContacts;
    }

    public YunContactListModel(boolean state, int code, String msg) {
        super(state, code, msg);
    }

    public int getMembersCount() {
        return membersCount;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    @Override
    protected void parseData(JSONObject json) throws JSONException {
        JSONArray array = json.optJSONArray("contact");
        int count = 0;
        if (array != null && array.length() > 0) {
            count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject object = array.getJSONObject(i);
                YunContactModel model = new YunContactModel();
                model.parseDetailJson(object);
                contacts.add(model);
            }
        }
        array = json.optJSONArray("group");
        if (array != null && array.length() > 0) {
            count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject object = array.getJSONObject(i);
                YunContactModel model = new YunContactModel();
                model.parseBasicJson(object);
                groups.add(model);
            }
        }

        // Entries from "list" are appended after those from "contact" without any check for
        // duplicates.
        array = json.optJSONArray("list");
        if (array != null && array.length() > 0) {
            count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject object = array.getJSONObject(i);
                YunContactModel model = new YunContactModel();
                model.parseDetailJson(object);
                contacts.add(model);
            }
        }
        // Sorting happens before linking. Linking does not depend on contact order, because it
        // looks contacts up through a map.
        if(sortContacts&&contacts.size()>1){
            Collections.sort(contacts);
        }
        int total = groups.size();

        setMembersCount(json.optInt("members_count"));
        // Must come after both arrays have been parsed, because it needs the complete contact list
        // to resolve member ids.
        linkGroupMembers();
    }

    /**
     * Resolves each group's member ids to contacts and appends them to the group's member list.
     * With no groups or no contacts it does nothing.
     */
    private void linkGroupMembers() {
        if (groups == null || groups.isEmpty()) {
            return;
        }
        HashMap<String, YunContactModel> contactMap = new HashMap<>();
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        for (YunContactModel model : contacts) {
            // Keyed by getMemberId. When two contacts share an id, the later one wins.
            contactMap.put(model.getMemberId(), model);
        }
        List<String> members;
        YunContactModel tmp;
        for (YunContactModel groupModel : groups) {
            members = groupModel.getMembers();
            if (members != null) {
                for (String memberId : members) {
                    // Ids with no matching contact are skipped. For example, members ["a","b","x"]
                    // with contacts a and b give a member list of a and b.
                    tmp = contactMap.get(memberId);
                    if (tmp != null) {
                        // Appends to the group's existing member list, so linking the same groups
                        // again adds the same contacts a second time.
                        groupModel.getMemberList().add(tmp);
                    }
                }
            }
        }
        for(YunContactModel m:groups){
            if(m.getMemberList().size()>1){
                Collections.sort(m.getMemberList());
            }
        }
    }

     public List<YunContactModel> getContacts() {
         return contacts;
     }
    public ArrayList<YunContactModel> getGroups() {
        return groups;
    }

    @Override
    public String toString() {
        return "YunContactListModel{" +
                "contact=" + contacts +
                ", group=" + groups +
                '}';
    }
}
