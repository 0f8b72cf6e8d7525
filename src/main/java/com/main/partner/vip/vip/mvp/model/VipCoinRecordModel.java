/*
 * Holds one coin record built from a JSON object: the action title, the sign of the change, a
 * millisecond timestamp and a display text made from the sign and the amount. A null object leaves
 * the strings null and the time 0.
 */
package com.main.partner.vip.vip.mvp.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * @description: 风币记录 Model 类
 */
public class VipCoinRecordModel {

    public VipCoinRecordModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            mTypeTitle = jsonObject.optString("action_name");
            type = jsonObject.optString("action_type");
            // "addtime" is read as seconds and scaled to milliseconds, so 1600000000 becomes
            // 1600000000000.
            addTime = jsonObject.optLong("addtime") * 1000L;
            int coin = jsonObject.optInt("money");
            // Joins the type and the amount, so type "+" and money 50 give "+50".
            setActionTypeInfo(new StringBuilder(type).append(coin).toString());
        }
    }

    private String mTypeTitle;

    public String getTypeTitle() {
        return mTypeTitle;
    }

    private String type;

    public boolean isAdd() {
        // True only when the type is exactly "+"; any other or missing type counts as not an
        // addition.
        return TextUtils.equals("+", type);
    }

    private long addTime;
    private String mActionTypeInfo;

    public long getAddTime() {
        return addTime;
    }

    public String getActionTypeInfo() {
        return mActionTypeInfo;
    }

    public void setActionTypeInfo(String actionTypeInfo) {
        this.mActionTypeInfo = actionTypeInfo;
    }

}
