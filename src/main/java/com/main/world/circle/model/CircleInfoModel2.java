package com.main.world.circle.model;

import org.json.JSONObject;

/**
 * 圈子信息
 */
public class CircleInfoModel2 {

    public String name;
    public String avatar;
    public int status;
    public String stopUrl;
    public String stopMessage;
    public String ownerInfo; //创建人信息

    public boolean isMember = false;       //是否圈成员
    public boolean isOwner = false;        //是否圈主
    public boolean isAssistant = false;    //是否副圈主
    public boolean isManager = false;      //是否管理员
    public boolean isUnaudited = false;    //是否未审核成员
    public boolean isGuest = false;        //是否游客

    public boolean isAllowViewMembers = false; //是否开启成员可见
    public boolean hasBasicPower = false;       //是否基础权限
    public boolean hasTopicsPower = false;      //是否话题权限
    public boolean hasMembersPower = false;      //是否成员权限
    public boolean hasContactPower = false;     //是否通讯录权限

    public CircleInfoModel2() {
    }

    /**
     * A null json leaves every field at its default, with null strings and false flags.
     */
    public CircleInfoModel2(JSONObject json) {
        if (null == json) {
            return;
        }
        this.name = json.optString("name");
        this.avatar = json.optString("avatar");
        this.status = json.optInt("status");
        this.stopUrl = json.optString("stop_url");
        this.stopMessage = json.optString("stop_message");
        // Gives "name<uid>"; when both owner fields are missing it is just "<>".
        this.ownerInfo = json.optString("owner_username") + "<" + json.optString("owner_uid") + ">";

        // The role flags stay false when "purviews" is absent or not an object.
        if (json.has("purviews")) {
            JSONObject purviewsObj = json.optJSONObject("purviews");
            if (purviewsObj != null) {
                this.isOwner = purviewsObj.optBoolean("is_owner");
                this.isAssistant = purviewsObj.optBoolean("is_assistant");
                this.isManager = purviewsObj.optBoolean("is_manager");
                this.isMember = purviewsObj.optBoolean("is_member");
                this.isUnaudited = purviewsObj.optBoolean("is_unaudited");
                this.isGuest = purviewsObj.optBoolean("is_guest");
                this.isAllowViewMembers = purviewsObj.optBoolean("is_allow_view_members");
                JSONObject purviewsListObj = purviewsObj.optJSONObject("power_list");
                if (purviewsListObj != null) {
                    // Only the presence of each key counts here, not its value, so "basic": 0
                    // still sets hasBasicPower.
                    this.hasBasicPower = purviewsListObj.has("basic");
                    this.hasTopicsPower = purviewsListObj.has("topics");
                    this.hasMembersPower = purviewsListObj.has("members");
                    this.hasContactPower = purviewsListObj.has("contact");
                }
            }
        }
    }
}
