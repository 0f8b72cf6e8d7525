package com.main.push.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * The count of unread notices of the user's role, from "data"."unread", with the flag of the
 * request that asked.
 */
public class ContactMessage extends BaseResponse {

    private int unread;
    private boolean roleFlag;

    @Override
    protected void parseData(JSONObject data) {
        unread = data.optInt("unread");
    }

    public int getUnread() {
        return unread;
    }

    /** The flag the asking request was made with, carried back with its answer. */
    public void setRoleFlag(boolean roleFlag) {
        this.roleFlag = roleFlag;
    }
}
