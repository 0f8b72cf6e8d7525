/*
 * Container for ContactLocalModel entries built on the device. parseData reads nothing, so the
 * list starts empty and grows only through addContact.
 */
package com.main.disk.contact.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *  联系人list
 */
public class ContactLocalListModel extends ContactBaseModel {

    private List<ContactLocalModel> contacts = new ArrayList<>();

    public ContactLocalListModel() {

    }

    public List<ContactLocalModel> getContacts() {
        return contacts;
    }

    public void addContact(ContactLocalModel contact) {
        contacts.add(contact);
    }

    @Override
    protected void parseData(JSONObject json) {

    }
}
