/*
 * Search result for one keyword. The keyword is fixed at construction, and parseData converts the
 * response's "list" array into DeviceContact objects through ContactConverter.
 */
package com.main.disk.contact.model;

import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.contact.device.DeviceContact;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通讯录搜索联系人 model类
 */
public class ContactSearchModel extends ContactBaseModel {
    /**
     * Null until parseData runs. With the status constructor, keyword also stays null.
     */
    private ArrayList<DeviceContact> contacts;
    private String keyword;

    public ContactSearchModel(String keyword) {
        this.keyword = keyword;
    }

    public ContactSearchModel(boolean state, int code, String msg) {
        super(state, code, msg);
    }

    @Override
    protected void parseData(JSONObject json) {
        // optJSONArray gives null when "list" is absent or not an array, and that null is passed
        // on to the converter as it is.
        JSONArray list = json.optJSONArray("list");
        contacts = ContactConverter.parseContacts(list);
    }

    public String getKeyword() {
        return keyword;
    }

    public ArrayList<DeviceContact> getContacts() {
        return contacts;
    }
}
