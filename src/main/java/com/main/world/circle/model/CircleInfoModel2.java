/*
 * Holds a circle's display data and the current user's role and power flags. It is filled from a
 * JSON object and passed between Android components as a Parcelable. The JSON constructor reads
 * the top-level fields, then the purviews object for roles, then its power_list for powers. The
 * Parcel constructor and writeToParcel must read and write the same fields in the same order, with
 * the eleven booleans packed into one array.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 圈子信息
 */
public class CircleInfoModel2 implements Parcelable {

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
     * A null object gives a model with null strings, status 0 and every flag false. If purviews is
     * missing, the role and power flags also stay false.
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
        // Joins the user name and the uid: owner_username "lee" and owner_uid "7" give "lee<7>".
        // With both keys missing the result is "<>".
        this.ownerInfo = json.optString("owner_username") + "<" + json.optString("owner_uid") + ">";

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
                // Powers are set by key presence, not by value, so {"basic":0} still makes
                // hasBasicPower true.
                JSONObject purviewsListObj = purviewsObj.optJSONObject("power_list");
                if (purviewsListObj != null) {
                    this.hasBasicPower = purviewsListObj.has("basic");
                    this.hasTopicsPower = purviewsListObj.has("topics");
                    this.hasMembersPower = purviewsListObj.has("members");
                    this.hasContactPower = purviewsListObj.has("contact");
                }
            }
        }
    }

    /** CircleModel parcels this model with itself; the fields go in declaration order. */
    protected CircleInfoModel2(Parcel in) {
        name = in.readString();
        avatar = in.readString();
        status = in.readInt();
        stopUrl = in.readString();
        stopMessage = in.readString();
        ownerInfo = in.readString();
        // The length must match the eleven values written in writeToParcel, and flags[i] maps to
        // the i-th entry there. A new flag must be added at the same position on both sides.
        boolean[] flags = new boolean[11];
        in.readBooleanArray(flags);
        isMember = flags[0];
        isOwner = flags[1];
        isAssistant = flags[2];
        isManager = flags[3];
        isUnaudited = flags[4];
        isGuest = flags[5];
        isAllowViewMembers = flags[6];
        hasBasicPower = flags[7];
        hasTopicsPower = flags[8];
        hasMembersPower = flags[9];
        hasContactPower = flags[10];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeInt(status);
        dest.writeString(stopUrl);
        dest.writeString(stopMessage);
        dest.writeString(ownerInfo);
        dest.writeBooleanArray(new boolean[]{isMember, isOwner, isAssistant, isManager, isUnaudited, isGuest,
                isAllowViewMembers, hasBasicPower, hasTopicsPower, hasMembersPower, hasContactPower});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through this CREATOR, which delegates to the Parcel
     * constructor.
     */
    public static final Creator<CircleInfoModel2> CREATOR = new Creator<CircleInfoModel2>() {
        @Override
        public CircleInfoModel2 createFromParcel(Parcel in) {
            return new CircleInfoModel2(in);
        }

        @Override
        public CircleInfoModel2[] newArray(int size) {
            return new CircleInfoModel2[size];
        }
    };
}
