package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * A user's circle (group) info: how many circles the user is in and the first one's name.
 */
public class UserStatsModel extends BaseResponse {

    private int groupCount;
    private String groupName;

    @Override
    protected void parseData(JSONObject data) {
        groupCount = data.optInt("count");
        groupName = data.optString("name");
    }

    public int getGroupCount() {
        return groupCount;
    }

    public String getGroupName() {
        return groupName;
    }
}
