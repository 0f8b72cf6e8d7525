/*
 * Reads the result of clearing the cloud contact book: the sid as text, a contact count and the
 * update time.
 */
package com.main.disk.contact.model;

import org.json.JSONObject;

/**
 * 云通讯录清空的模型类
 */
public class YunContactClearModel extends ContactBaseModel {

    String sid;
    /**
     * 更新时间
     */
    long updateTime;
    /**
     * 联系人数量
     */
    int count;

    public YunContactClearModel() {
        super();
    }

    public YunContactClearModel(boolean state, int code, String msg) {
        super(state, code, msg);
    }


    @Override
    protected void parseData(JSONObject json) {
        // Missing keys give an empty sid and 0 for count and updateTime. The fields have no
        // getters, so toString is their only reader here.
        sid = json.optString("sid");
        count = json.optInt("count");
        updateTime = json.optLong("update_time");
    }

    @Override
    public String toString() {
        return "YunContactClearModel{" +
                "sid='" + sid + '\'' +
                ", updateTime=" + updateTime +
                ", count=" + count +
                '}';
    }
}
