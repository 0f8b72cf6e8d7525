/*
 * Holds invitation-code account details read from the data object of a server reply. parseData
 * copies each value through its setter: the six string fields keep the text exactly as sent, while
 * is_union, is_zb_vip and code_num are read with optInt. Following org.json's opt methods, a
 * missing string key becomes an empty string, and a missing or non-numeric int key becomes 0.
 */
package com.main.partner.vip.vip.mvp.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONObject;

/**
 * 邀请码账户详情
 */
public class InvitationCodeModel extends BaseResponse implements RxResult {
    private String all_money;
    private String month_money;
    private String month_share_money;
    private String expire_time;
    private String cash;
    private String invite_num;
    private int is_union;
    private int is_zb_vip;
    private int code_num;

    /**
     * Builds a result carrying only state, code and message; every data field stays null or 0
     * until parseData runs.
     */
    public InvitationCodeModel(boolean state, int code, String message) {
        setState(state);
        setErrorCode(code);
        setMessage(message);
    }

    public InvitationCodeModel() {
        super();
    }

    @Override
    protected void parseData(JSONObject json) {

        // A null data object leaves all fields at their defaults, so the string getters then
        // return null rather than an empty string.
        if (json != null) {
            this.setAll_money(json.optString("all_money"));
            this.setMonth_money(json.optString("month_money"));
            this.setMonth_share_money(json.optString("month_share_money"));
            this.setIs_union(json.optInt("is_union"));
            this.setIs_zb_vip(json.optInt("is_zb_vip"));
            this.setExpire_time(json.optString("expire_time"));
            this.setCash(json.optString("cash"));
            this.setCode_num(json.optInt("code_num"));
            this.setInvite_num(json.optString("invite_num"));
        }
    }

    public String getAll_money() {
        return all_money;
    }

    public void setAll_money(String all_money) {
        this.all_money = all_money;
    }

    public String getMonth_money() {
        return month_money;
    }

    public void setMonth_money(String month_money) {
        this.month_money = month_money;
    }

    public String getMonth_share_money() {
        return month_share_money;
    }

    public void setMonth_share_money(String month_share_money) {
        this.month_share_money = month_share_money;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(String invite_num) {
        this.invite_num = invite_num;
    }

    public int getIs_union() {
        return is_union;
    }

    public void setIs_union(int is_union) {
        this.is_union = is_union;
    }

    /**
     * Always false whatever state holds, so this value alone never marks the result as an error.
     */
    @Override
    public boolean isRxError() {
        return false;
    }

    public int getIs_zb_vip() {
        return is_zb_vip;
    }

    public void setIs_zb_vip(int is_zb_vip) {
        this.is_zb_vip = is_zb_vip;
    }

    public int getCode_num() {
        return code_num;
    }

    public void setCode_num(int code_num) {
        this.code_num = code_num;
    }
}
