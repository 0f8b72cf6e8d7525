/*
 * Serializable login-step settings filled in place by parseFromJson, which returns this so the
 * call can be chained. The constructor gives "" for data and type, -1 for key and 0 for count, and
 * country starts as null.
 */
package com.main.partner.user.configration.settings;

import java.io.Serializable;

import org.json.JSONObject;

public class LoginSettings implements Serializable {
    private String data;
    private String type;
    private int key;
    private int count;
    private String country;
    private QuestionList questionResult;

    public LoginSettings() {
        this.data = "";
        this.type = "";
        this.key = -1;
        this.count = 0;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Overwrites every field: a missing "key" becomes 0, not the -1 default, and a missing
     * "country" becomes "".
     */
    public LoginSettings parseFromJson(JSONObject json) {
        this.setData(json.optString("data"));
        this.setType(json.optString("type"));
        this.setKey(json.optInt("key"));
        // The short JSON key "c" maps to count.
        this.setCount(json.optInt("c"));
        this.setCountry(json.optString("country"));
        return this;
    }

    public QuestionList getQuestionResult() {
        return questionResult;
    }

}
