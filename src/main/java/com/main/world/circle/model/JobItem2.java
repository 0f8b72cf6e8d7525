package com.main.world.circle.model;

import org.json.JSONObject;

/**
 * One job post found by a search: the circle and post it is in, its titles and the info line
 * around the match.
 */
public class JobItem2 {

    private String circleId;
    private String postId;
    private String title;
    private String iconUrl;
    private String workTitle;
    private String groupName;
    private String infoPrefix;
    private String infoSuffix;
    private int type;

    public JobItem2(JSONObject json) {
        circleId = json.optString("gid");
        postId = json.optString("tid");
        title = json.optString("title");
        iconUrl = json.optString("icon");
        workTitle = json.optString("work_title", title);
        groupName = json.optString("group_name");
        infoPrefix = json.optString("info_prefix");
        infoSuffix = json.optString("info_suffix");
        type = json.optInt("type");
    }

    public String getCircleId() {
        return circleId;
    }

    public String getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getInfoPrefix() {
        return infoPrefix;
    }

    public String getInfoSuffix() {
        return infoSuffix;
    }

    public int getType() {
        return type;
    }
}
