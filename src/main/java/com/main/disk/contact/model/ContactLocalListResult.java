/*
 * Carries a list of local contacts along with the inherited state, error code and message; the
 * list starts empty and parseData reads nothing.
 */
package com.main.disk.contact.model;

import java.util.ArrayList;

import org.json.JSONObject;

/***
 *
 * 获取联系人列表返回数据模型
 */
public class ContactLocalListResult extends ContactBaseModel {
    private ArrayList<ContactLocalModel> contacts = new ArrayList<>();

    public ContactLocalListResult() {
        super();
    }

    public ContactLocalListResult(boolean state, int errorCode, String errorMessage) {
        super(state, errorCode, errorMessage);
    }

    /**
     * @return 联系人列表数据
     */
    public ArrayList<ContactLocalModel> getContacts() {
        return contacts;
    }

    public void setContacts(ArrayList<ContactLocalModel> contacts) {
        // Replaces the list reference itself, so a null argument makes getContacts return null.
        this.contacts = contacts;
    }


    @Override
    protected void parseData(JSONObject data) {
    }

}
