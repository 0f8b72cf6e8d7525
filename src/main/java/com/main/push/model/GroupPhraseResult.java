package com.main.push.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * Result of a phrase group operation (0 add, 1 rename, 2 delete, 3 sort) with the group it was on.
 */
public class GroupPhraseResult extends BaseResponse {

    private int groupId;
    private int operateType;
    private String groupName;

    @Override
    protected void parseData(JSONObject data) {
        groupId = data.optInt("group_id", groupId);
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
