/*
 * Models one contact entry parsed from JSON: flags for member and friend, a display name, and
 * lists of phones and other key/value details. Contacts sort by displayName. Equality and hash
 * code use uid only.
 */
package com.main.world.circle.model;

import android.text.TextUtils;

import com.main.world.message.model.MessageBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contact extends MessageBase implements Comparable{
    public boolean member = false;
    public String displayName;
    public String account;
    public String firstWord;
    public ArrayList<KeyValue> phones = new ArrayList<KeyValue>();
    public String detailUrl;
    public String face;

    public String uid;
    public String corp;
    public String cateId;
    public String address;
    public ArrayList<KeyValue> emails = new ArrayList<KeyValue>();
    public ArrayList<KeyValue> faxes = new ArrayList<KeyValue>();
    public ArrayList<KeyValue> addresses = new ArrayList<KeyValue>();
    public boolean friend = false;
    public String realName;

    public Contact() {
    }

    public Contact(JSONObject obj) throws JSONException {
        this.member = (obj.optInt("is_member") == 1);
        this.account = obj.optString("account");
        this.realName = obj.optString("q_realname");
        // The display name prefers "q_realname" and falls back to "account" when the real name is
        // empty or missing.
        if (!TextUtils.isEmpty(this.realName)) {
            this.displayName = this.realName;
        } else {
            this.displayName = this.account;
        }
        this.firstWord = obj.optString("first_word");
        // Each element of "q_mobile" must be an object; it becomes a KeyValue with a label and a
        // value.
        JSONArray phonesArr = obj.optJSONArray("q_mobile");
        if (phonesArr != null) {
            int count = phonesArr.length();
            for (int i = 0; i < count; ++i) {
                KeyValue kv = new KeyValue(phonesArr.getJSONObject(i));
                this.phones.add(kv);
            }
        }
        this.uid = obj.optString("uid");
        this.corp = obj.optString("q_corp");
        this.cateId = obj.optString("cate_id");
        this.address = obj.optString("address");
        this.friend = (obj.optInt("is_friend") == 1);
        this.detailUrl = obj.optString("detail_url");
        this.face = obj.optString("face");
    }

    /**
     * Casts to Contact, so comparing with any other type throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return compareByName((Contact)o);
    }

    public int compareByName(Contact o) {
        return this.displayName.compareTo(o.displayName);
    }

	/**
	 * Only uid decides equality, so two contacts with the same uid but different names are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Contact other = (Contact) obj;
		return this.uid.equals(other.uid);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + uid.hashCode();
		return result;
	}

    
}
