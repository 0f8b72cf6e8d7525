/*
 * Holds device contacts and local contact models supplied from outside. parseData reads nothing
 * from JSON, so both lists start empty and change only through the setters.
 */
package com.main.disk.contact.model;

import java.util.ArrayList;

import com.main.disk.contact.device.DeviceContact;
import org.json.JSONObject;

public class ContactListModel extends ContactBaseModel {
    private ArrayList<DeviceContact> contacts = new ArrayList<>();

    private ArrayList<ContactLocalModel> localContacts = new ArrayList<>();

    public ContactListModel() {
    }

    public ContactListModel(boolean state, int code, String msg) {
        super(state, code, msg);
    }

    @Override
    protected void parseData(JSONObject json) {

    }

    public ArrayList<ContactLocalModel> getLocalContacts() {
        return localContacts;
    }

    /**
     * Stores the caller's list reference, and getLocalContacts hands back that same list, so later
     * changes by either side are seen by both.
     */
    public void setLocalContacts(ArrayList<ContactLocalModel> localContacts) {
        this.localContacts = localContacts;
    }

    public void setContacts(ArrayList<DeviceContact> contacts) {
        this.contacts = contacts;
    }
}
