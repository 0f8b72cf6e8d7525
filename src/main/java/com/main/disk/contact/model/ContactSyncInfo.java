package com.main.disk.contact.model;

import org.json.JSONObject;

/**
 * 通讯录同步信息模型
 * <p>
 * 存储同步ID、联系人数量和更新时间
 */
public class ContactSyncInfo extends ContactBaseModel {

    /**
     * 同步ID
     */
    private int sid;

    /**
     * 联系人数量
     */
    private int count;

    /**
     * 更新时间
     */
    private long updateTime;

    /**
     * 解析服务器返回的JSON数据
     *
     * @param json 包含同步信息的JSON对象
     */
    @Override
    protected void parseData(JSONObject json) {
        // 获取同步ID
        this.sid = json.optInt("sid");
        // 获取联系人总数
        this.count = json.optInt("count");
        // 获取更新时间戳
        this.updateTime = json.optLong("update_time");
    }

    /**
     * 获取同步ID
     *
     * @return 同步ID
     */
    public int getSid() {
        // Zero when the reply had no sid, since optInt defaults to 0.
        return sid;
    }

    /**
     * 获取更新时间
     *
     * @return 更新时间戳
     */
    public long getUpdateTime() {
        // Zero when update_time is missing.
        return updateTime;
    }
}
