/*
 * One entry of a contact operation history, filled from a JSON object by parseData. Top-level
 * fields give the id, type, user, time, title, device and status. The nested raw object supplies
 * count, where, sub-where and network, and raw.data supplies the location and web OperationModel
 * objects. Non-empty tab_content strings are appended to tabContent.
 */
package com.main.disk.contact.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 *
 * 联系人操作历史记录对象
 */
public class RecordModel2 {
    String userId;
    String id;

    int type;
    int where;
    int subWhere;
    List<String> tabContent;

    String device;
    OperationModel location;
    OperationModel web;
    String status;
    String count;
    long network;
    String tabTitle;
    long atime;
    String lastContent;

    public RecordModel2(){
        // tabContent is created here because parseData only appends to it; calling parseData twice
        // keeps the first call's entries.
        tabContent = new ArrayList<>();
    }

    public int getType() {
        return type;
    }

    public int getWhere() {
        return where;
    }

    public String getDevice() {
        return device;
    }

    public OperationModel getLocation() {
        return location;
    }

    public OperationModel getWeb() {
        return web;
    }

    public long getNetwork() {
        return network;
    }

    public Long getAtime() {
        return atime;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public int getSubWhere() {
        return subWhere;
    }

    public List<String> getTabContent() {
        return tabContent;
    }

    public void parseData(JSONObject json) {
        this.id = json.optString("id");
        this.type = json.optInt("type");
        this.userId = json.optString("user_id");
        this.atime = json.optLong("atime");
        this.tabTitle = json.optString("tab_title");
        // device falls back to an empty string; the other optString fields also give an empty
        // string when missing.
        this.device = json.optString("device", "");
        this.status = json.optString("status");

        // New OperationModel objects are made on every call, so location and web are non-null
        // after parseData even when raw or data is absent.
        OperationModel location = new OperationModel();
        OperationModel web = new OperationModel();

        JSONObject rawObj = json.optJSONObject("raw");
        JSONObject dataObj;
        if (rawObj != null) {
            dataObj = rawObj.optJSONObject("data");
            if (dataObj != null) {
                location.readFromJson(dataObj.optJSONObject("location"));
                web.readFromJson(dataObj.optJSONObject("web"));
            }
            this.count = rawObj.optString("count");
            // where comes from raw's 'type' key, not the top-level type; subWhere defaults to 1
            // when raw lacks 'where'. Without raw, these fields and count and network keep their
            // earlier values.
            this.where = rawObj.optInt("type");
            this.subWhere = rawObj.optInt("where",1);
            this.network = rawObj.optLong("network");
        }
        this.location = location;
        this.web = web;
        // keep every non-empty entry; the last one is remembered separately
        JSONArray containerArray = json.optJSONArray("tab_content");
        if (containerArray != null && containerArray.length() > 0) {
            for (int i = 0; i < containerArray.length(); i++) {
                if (!TextUtils.isEmpty(containerArray.optString(i))) {
                    // Example: ['a', '', 'b'] stores ['a', 'b'] and leaves lastContent as 'b'.
                    this.lastContent = containerArray.optString(i);
                    this.tabContent.add(containerArray.optString(i));
                }
            }
        }
    }

    @Override
    public String toString() {
        return "RecordModel{" +
                "id='" + id + '\'' +
                ", userID='" + userId + '\'' +
                ", type=" + type +
                ", data=" + 16842798 +
                ", status='" + status + '\'' +
                ", count='" + count + '\'' +
                ", network='" + network + '\'' +
                ", atime='" + atime + '\'' +
                '}';
    }
}
