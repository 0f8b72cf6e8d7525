/*
 * Represents a contact card built from server JSON. The JSON constructor copies the scalar strings
 * and turns six arrays of label/value objects into ContactField lists through parseContacts.
 * parseGroups is a separate step: it fills a map of ContactField lists, keyed by each array-valued
 * key of another object. owner, memo, sortKey, updateTime and cardCount are not read from JSON;
 * only their setters fill them. The no-argument constructor leaves every field at its default.
 */
package com.main.partner.user.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessCard implements Serializable {

    private boolean loaded = false;
    private String cardName;
    private ArrayList<ContactField> mobiles;
    private ArrayList<ContactField> emails;
    private ArrayList<ContactField> addresses;
    /**
     * Null until parseGroups or setGroupedContacts runs; each parseGroups call replaces the whole
     * map.
     */
    private Map<String, ArrayList<ContactField>> groupedContacts;
    private String remark;
    private String url;
    private String userId;
    private String owner;
    private String imgUrl;
    private ArrayList<ContactField> companies;
    private ArrayList<ContactField> positions;
    private ArrayList<ContactField> homepages;
    private String shareUrl;
    /**
     * Not read by either JSON path; only setCardCount fills it.
     */
    private int cardCount;
    private String memo;

    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    private long updateTime;
    private String sortKey;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Leaves lists and strings null, unlike the JSON constructor.
     */
    public BusinessCard() {
    }

    /**
     * optString turns missing string keys into empty strings, and every contact list is non-null
     * afterwards, even when its key is absent.
     */
    public BusinessCard(JSONObject json) {

        this.cardName = json.optString("card_name");
        this.remark = json.optString("remark");
        this.url = json.optString("url");
        this.userId = json.optString("user_id");
        this.imgUrl = json.optString("img_url");
        // The key here is shareurl, with no underscore, unlike the other keys.
        this.shareUrl = json.optString("shareurl");

        // optJSONArray gives null for a missing key or a non-array value; parseContacts turns
        // either case into an empty list.
        JSONArray mobileArray = json.optJSONArray("mobile");
        JSONArray emailArray = json.optJSONArray("email");
        JSONArray addressArray = json.optJSONArray("address");
        JSONArray homepageArray = json.optJSONArray("homepage");
        // Companies come from the company_name key.
        JSONArray companyArray = json.optJSONArray("company_name");
        JSONArray positionArray = json.optJSONArray("position");

        this.setMobiles(parseContacts(mobileArray));
        this.setAddresses(parseContacts(addressArray));
        this.setEmails(parseContacts(emailArray));
        this.setHomepages(parseContacts(homepageArray));
        this.setCompanies(parseContacts(companyArray));
        this.setPositions(parseContacts(positionArray));
    }

    /**
     * Returns a new list in array order; a null array yields an empty list rather than null. Each
     * element is expected to be an object carrying label, name and value keys.
     */
    private ArrayList<ContactField> parseContacts(JSONArray jsonArray) {
        ArrayList<ContactField> list = new ArrayList<ContactField>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json2 = jsonArray.optJSONObject(i);
                ContactField contact = new ContactField();
                String label = json2.optString("label");
                String value = json2.optString("value");
                contact.setType(label);
                contact.setValue(json2.optString("name"));
                // 移除值中所有;
                contact.setLabel(value.replaceAll(";", ""));
                list.add(contact);
            }
        }
        return list;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public ArrayList<ContactField> getEmails() {
        return emails;
    }

    public void setEmails(ArrayList<ContactField> emails) {
        this.emails = emails;
    }

    public ArrayList<ContactField> getMobiles() {
        return mobiles;
    }

    public void setMobiles(ArrayList<ContactField> mobiles) {
        this.mobiles = mobiles;
    }

    public ArrayList<ContactField> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<ContactField> addresses) {
        this.addresses = addresses;
    }

    /**
     * Iterates every key of json and skips keys whose value is not an array. For example,
     * {"work":[{"label":"tel","name":"x"}],"note":"hi"} yields one entry, work, holding one field
     * with type tel and value x.
     */
    public void parseGroups(JSONObject json) {
        Iterator<String> keys = json.keys();
        // A fresh map on each call, so groups from an earlier call are dropped.
        groupedContacts = new HashMap<>();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray array = json.optJSONArray(key);
            if (array == null) {
                continue;
            }
            // Unlike parseContacts, grouped entries carry only type and value; no label is set.
            ArrayList<ContactField> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json2 = array.optJSONObject(i);
                ContactField contact = new ContactField();
                String label = json2.optString("label");
                String name = json2.optString("name");
                contact.setType(label);
                contact.setValue(name);
                list.add(contact);
            }
            // An empty array still produces its key, mapped to an empty list.
            groupedContacts.put(key, list);
        }
    }

    public Map<String, ArrayList<ContactField>> getGroupedContacts() {
        return groupedContacts;
    }

    public void setGroupedContacts(
            Map<String, ArrayList<ContactField>> groupedContacts) {
        this.groupedContacts = groupedContacts;
    }

    public ArrayList<ContactField> getCompanies() {
        return companies;
    }

    public void setCompanies(ArrayList<ContactField> companies) {
        this.companies = companies;
    }

    public ArrayList<ContactField> getPositions() {
        return positions;
    }

    public void setPositions(ArrayList<ContactField> positions) {
        this.positions = positions;
    }

    public ArrayList<ContactField> getHomepages() {
        return homepages;
    }

    public void setHomepages(ArrayList<ContactField> homepages) {
        this.homepages = homepages;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
