/*
 * Parses a contact list reply. It keeps the contacts in server order and also groups them by their
 * firstWord key. firstWords lists the distinct keys in the order they first appear, and
 * contactsByWord maps each key to its contacts in that same order.
 */
package com.main.world.circle.model;

import com.main.world.message.model.MessageBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactListResponse extends MessageBase {
    public ArrayList<Contact> contacts = new ArrayList<Contact>();
    public int count = 0;
    public ArrayList<String> firstWords = new ArrayList<String>();
    public Map<String, ArrayList<Contact>> contactsByWord = new HashMap<String, ArrayList<Contact>>();

    public ContactListResponse() {
    }

    public ContactListResponse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        this.uploading = obj.optBoolean("state");
        this.message = obj.optString("message");
        if (!this.uploading) {
            return;
        }
        JSONArray dispArr = obj.optJSONArray("data");
        if (dispArr == null) {
            return;
        }
        int count = dispArr.length();
        for (int i = 0; i < count; ++i) {
            JSONObject sub = dispArr.getJSONObject(i);
            Contact jc = new Contact(sub);
            contacts.add(jc);
            // Order of first appearance is kept without duplicates. For example, contacts with
            // first words B, A, B give firstWords [B, A] and contactsByWord B → two contacts, A →
            // one.
            if (!firstWords.contains(jc.firstWord)) {
                firstWords.add(jc.firstWord);
            }
            if (contactsByWord.get(jc.firstWord) == null) {
                ArrayList<Contact> tmpList = new ArrayList<Contact>();
                contactsByWord.put(jc.firstWord, tmpList);
            }
            contactsByWord.get(jc.firstWord).add(jc);
        }
        // "count" is read as a string and parsed. A missing key gives "", which fails to parse, so
        // count becomes 0.
        String cntStr = obj.optString("count");
        try {
            this.count = Integer.parseInt(cntStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            this.count = 0;
        }
    }
}
