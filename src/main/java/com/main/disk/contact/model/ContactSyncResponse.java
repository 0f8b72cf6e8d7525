/*
 * Parses one sync reply: sid and count, the contact list, the groups with their member ids, and a
 * separate diff list of contacts. parseData fills every field. contacts is null until parseData
 * runs, which is why getContacts creates it on demand.
 */
package com.main.disk.contact.model;

import android.text.TextUtils;

import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.device.ContactGroup;
import com.main.disk.contact.device.DeviceContact;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactSyncResponse extends ContactBaseModel {

    /**
     * 处理通讯录同步响应数据
     * 该类用于解析和存储从服务器获取的联系人同步数据
     */
    private int sid;
    /**
     * The initial 1 is replaced during parsing; a reply without count sets it to 0.
     */
    private int count = 1;
    private ArrayList<DeviceContact> contacts;
    private ArrayList<ContactGroup> groups = new ArrayList<>();
    private ArrayList<DeviceContact> diffContacts = new ArrayList<>();

    /**
     * 解析JSON数据并填充到对象字段中
     * @param json 包含联系人同步信息的JSON对象
     */
    @Override
    protected void parseData(JSONObject json) {
        // 获取同步ID
        sid = json.optInt("sid");
        // 获取联系人数量
        count = json.optInt("count");
        // 解析联系人列表数据
        JSONArray arr = json.optJSONArray("list");
        contacts = ContactConverter.parseContacts(arr);

        // 解析联系人分组数据
        JSONArray groupArr = json.optJSONArray("group");
        if (groupArr != null && groupArr.length() > 0) {
            // This count is a local loop bound that shadows the field, so the field keeps the
            // value read above.
            for (int i = 0, count = groupArr.length(); i < count; i++) {
                JSONObject group = groupArr.optJSONObject(i);
                if (group == null) continue;
                ContactGroup contactGroup = new ContactGroup();
                // A missing id gives 0, and a missing name gives an empty string.
                contactGroup.setId(group.optLong("id"));
                contactGroup.setName(group.optString("name"));
                JSONArray membArr = group.optJSONArray("members");
                if (membArr != null && membArr.length() > 0) {
                    for (int j = 0, len = membArr.length(); j < len; j++) {
                        String id = membArr.optString(j);
                        if (!TextUtils.isEmpty(id)) {
                            // Each non-empty member is parsed as a long; non-numeric text throws
                            // NumberFormatException.
                            contactGroup.addContactId(Long.parseLong(id));
                        }
                    }
                }
                // Groups are appended to the initial list, so parsing twice would keep the earlier
                // groups.
                groups.add(contactGroup);
            }
        }

        //解析diff节点
        JSONArray diffArr = json.optJSONArray("diff");
        // The diff array goes through the two-argument parseContacts with false, unlike the list
        // above.
        diffContacts = ContactConverter.parseContacts(diffArr,false);

    }

    /**
     * 获取同步ID
     * @return 同步ID
     */
    public int getSid() {
        return sid;
    }

    /**
     * 获取联系人数量
     * @return 联系人数量
     */
    public int getCount() {
        return count;
    }

    /**
     * 获取联系人列表，如果未初始化则创建并返回空列表
     * @return 联系人列表
     */
    public ArrayList<DeviceContact> getContacts() {
        // Creates the list on first use, so this getter never returns null, even before parseData
        // has run.
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        return contacts;
    }

    /**
     * 获取联系人分组列表，如果未初始化则创建并返回空列表
     * @return 联系人分组列表
     */
    public ArrayList<ContactGroup> getGroups() {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }

    /**
     * 获取联系人差异变化列表
     * @return 联系人差异变化列表
     */
    public ArrayList<DeviceContact> getDiffContacts() {
        return diffContacts;
    }
}
