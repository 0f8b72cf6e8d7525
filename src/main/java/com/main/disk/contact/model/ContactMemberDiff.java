/*
 * Parses a server diff into separate lists: contacts to add or update, member and user ids to
 * delete, and groups to add or delete. The member part comes from the member_diff object and the
 * group part from the group_diff array; the two are read one after the other, and each stays at
 * its empty initial list when its key is missing. Callers read the result through the getters
 * after parsing.
 */
package com.main.disk.contact.model;

import android.text.TextUtils;

import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.device.ContactGroup;
import com.main.disk.contact.device.DeviceContact;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactMemberDiff extends ContactBaseModel {

    /**
     * 通讯录成员差异模型类
     * 用于存储和管理通讯录成员的变化信息，包括新增、更新和删除的联系人和分组
     */
    /**
     * 新增的联系人列表
     */
    private ArrayList<DeviceContact> addedContacts = new ArrayList<>();

    /**
     * 更新的联系人列表
     */
    private ArrayList<DeviceContact> updatedContacts = new ArrayList<>();

    /**
     * 删除的联系人用户ID列表
     */
    private ArrayList<Long> deletedUserIds = new ArrayList<>();

    /**
     * 删除的联系人成员ID列表
     */
    private ArrayList<Long> deletedMemberIds = new ArrayList<>();

    /**
     * 新增的分组列表
     */
    private ArrayList<ContactGroup> addedGroups = new ArrayList<>();

    /**
     * 删除的分组列表
     */
    private ArrayList<ContactGroup> deletedGroups = new ArrayList<>();

    /**
     * 解析JSON数据
     * 从服务器返回的JSON对象中解析通讯录成员差异信息
     * @param json 包含通讯录成员差异信息的JSON对象
     */
    @Override
    protected void parseData(JSONObject json) {
        // 解析成员差异信息
        JSONObject diff = json.optJSONObject("member_diff");
        // Without member_diff the three contact lists and both id lists keep their empty initial
        // lists, and parsing goes on to the groups.
        if (diff != null) {
            JSONArray addJArr = diff.optJSONArray("add");
            JSONArray updateJArr = diff.optJSONArray("update");
            JSONArray delJArr = diff.optJSONArray("del");

            addedContacts = ContactConverter.parseContacts(addJArr);
            updatedContacts = ContactConverter.parseContacts(updateJArr);

            // Each delete entry may carry a mid, a uid or both, and each non-empty value goes into
            // its own list. Example: {"mid":"12","uid":"34"} adds 12 to deletedMemberIds and 34 to
            // deletedUserIds. A value that is not numeric makes Long.parseLong throw
            // NumberFormatException.
            if(delJArr != null && delJArr.length() > 0) {
                for (int i = 0, leng = delJArr.length(); i < leng; i++) {
                    JSONObject object = delJArr.optJSONObject(i);
                    String mid = object.optString("mid");
                    if (!TextUtils.isEmpty(mid)) {
                        deletedMemberIds.add(Long.parseLong(mid));
                    }

                    String uid = object.optString("uid");
                    if (!TextUtils.isEmpty(uid)) {
                        deletedUserIds.add(Long.parseLong(uid));
                    }
                }
            }
        }

        // 解析分组差异信息
        JSONArray diffArr = json.optJSONArray("group_diff");
        // A missing or empty group_diff returns here; the member lists above are already filled.
        if (diffArr == null || diffArr.length() <= 0) {
            return;
        }
        for (int i = 0, leng = diffArr.length(); i < leng; i++) {
            JSONObject object = diffArr.optJSONObject(i);
            if (object == null) {
                continue;
            }
            // Only name and member ids are set on the group; no group id is read from this JSON.
            ContactGroup contactGroup = new ContactGroup();
            contactGroup.setName(object.optString("name"));
            JSONArray membArr = object.optJSONArray("members");
            if (membArr != null && membArr.length() > 0) {
                for (int j = 0, len = membArr.length(); j < len; j++) {
                    // optString returns the member as text whether the JSON holds a number or a
                    // string; empty entries are skipped.
                    String id = membArr.optString(j);
                    if (!TextUtils.isEmpty(id)) {
                        contactGroup.addContactId(Long.parseLong(id));
                    }
                }
            }

            // Only delete equal to 1 marks a removed group; any other value, including a missing
            // key (read as 0), files the group as added. Example:
            // {"name":"Work","members":[5,6],"delete":1} puts a group with ids 5 and 6 into
            // deletedGroups.
            int delet = object.optInt("delete");
            if (delet == 1) {
                deletedGroups.add(contactGroup);
            } else {
                addedGroups.add(contactGroup);
            }
        }

    }

    public ArrayList<DeviceContact> getAddedContacts() {
        return addedContacts;
    }

    public ArrayList<DeviceContact> getUpdatedContacts() {
        return updatedContacts;
    }

    public ArrayList<Long> getDeletedUserIds() {
        return deletedUserIds;
    }

    public ArrayList<Long> getDeletedMemberIds() {
        return deletedMemberIds;
    }

    public ArrayList<ContactGroup> getAddedGroups() {
        return addedGroups;
    }

    public ArrayList<ContactGroup> getDeletedGroups() {
        return deletedGroups;
    }
}
