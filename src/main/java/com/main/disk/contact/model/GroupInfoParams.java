/*
 * Holds a sync id and a group info string and puts both into RequestParams as sid and group_info;
 * sid is sent as 0 if never set.
 */
package com.main.disk.contact.model;

import com.melverel.net.model.RequestParams;

public class GroupInfoParams {
    private int sid;
    private String groupInfo;

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setGroupInfo(String groupInfo) {
        this.groupInfo = groupInfo;
    }

    public RequestParams toRequestParams() {
        RequestParams params = new RequestParams();
        params.put("sid", sid);
        params.put("group_info", groupInfo);
        return params;
    }

}
