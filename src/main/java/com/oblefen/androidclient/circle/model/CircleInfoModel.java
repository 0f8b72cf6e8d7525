/*
 * Holds one circle's details, filled from a JSON object by parseJson and carried between Android
 * components as a Parcelable. parseJson hands the object to readJson, which copies top-level keys
 * into fields. readJson also reads role and permission values from a nested purviews object and
 * member settings from member_info. It builds a Diamond from diamond and two address lists from
 * org_addr and org_addr_arr. Several role and setting values are kept as raw ints and turned into
 * booleans by getters that test for exactly 1. writeToParcel and the Parcel constructor handle the
 * same fields in the same order, because a Parcel is read back by position.
 */
package com.oblefen.androidclient.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field starts at its Java default (null, 0 or false), apart from the two address lists,
 * until parseJson, a setter or the Parcel constructor fills it; parseJson overrides the hook
 * declared by the base JSON model.
 */
public class CircleInfoModel extends com.oblefen.androidclient.Base.MVP.BaseJsonModel implements Parcelable {

    /**
     * Left null unless the JSON carries a diamond object, so readers must check for null before
     * using icon or url.
     */
    public Diamond diamond;
    private String groupId;
    private String groupName;
    private String avatarUrl;
    private String description;
    private int memberCount;
    private long topicCount;
    private long viewCount;
    private int memberLimit;//最大允许的成员数
    private String createPlatform;//创建平台
    private String sessionId;

    private int accessType;//加入方式
    private int status;
    private int cateId;
    private int parentCateId;
    private String areaId;//地区代码
    private String cateName;
    private String parentCateName;
    private String tradeName;//机构所属行业

    private String ownerUid;
    private String ownerUsername;
    private int isOwner;
    private int isAssistant;
    private int isManager;
    private int isMember;
    private int isUnaudited;
    private int isGuest;
    private int allowViewMembersFlag;//是否允许查看成员信息

    /**
     * These permission booleans are set only when purviews.power_list is an object; otherwise they
     * keep their earlier values, which are false on a new instance.
     */
    private boolean hasBasicPower;//基本权限
    private boolean hasTopicsPower;//话题权限
    private boolean hasMembersPower;//成员权限
    private boolean hasFilesPower;//文件权限
    private boolean nameAuditing;//名称审核中
    private boolean hasResumePower;
    private boolean hasReportPower;
    private boolean hasCommendPower;//推荐管理权限
    /**
     * Set to true whenever purviews contains the power_list key, even if its value is not an
     * object, so it can be true while every permission flag stays false.
     */
    private boolean powerListPresent;// 是否有权限列表数据

    private String newName;//新的名称

    /**
     * top and privacy hold raw ints from member_info; isTop and isPrivacy return true only for
     * exactly 1.
     */
    private int top;//置顶
    private int aliasName;
    private int privacy;//隐私
    private String qrcode;//二维码链接

    private int allowViewMembers;
    private String replyAllowCatesName;//允许用户回复的用户圈子
    private String topicAllowCatesName;//允许创建话题的用户圈子
    private boolean allowTweet;
    /**
     * Kept in milliseconds, because readJson multiplies the seconds value from the JSON by 1000.
     */
    private long serviceExpire;//服务到期时间
    private int hasTopic;
    private int hasCommend;
    private int unreadResume;//招聘的未读简历个数
    private int hasRecruit;//招聘
    /**
     * readJson replaces this with a fresh list of org_addr strings at the end of the parse, so it
     * is empty rather than null when the key is absent.
     */
    private List<String> orgAddrList = new ArrayList<>();
    /**
     * Unlike orgAddrList, readJson adds to this list instead of replacing it, so entries already
     * present, from the setter or an earlier parse, stay ahead of the new ones.
     */
    private List<CircleAddress> orgAddrDetails = new ArrayList<>();
    private int orgScale;//单位规模
    private int orgCharacter;//单位性质
    private String orgName;//单位或机构的名称
    private String email;//邮箱
    private String telephone;//手机号


    /**
     * Used when fields are filled later by parseJson or setters; the base no-argument constructor
     * runs implicitly.
     */
    public CircleInfoModel() {
    }

    /**
     * Passes state, code and message to the base model; no circle field is set here.
     */
    public CircleInfoModel(boolean state, int code, String message) {
        super(state, code, message);
    }

    public int getOrgScale() {
        return orgScale;
    }

    public void setOrgScale(int orgScale) {
        this.orgScale = orgScale;
    }

    public int getOrgCharacter() {
        return orgCharacter;
    }

    public void setOrgCharacter(int orgCharacter) {
        this.orgCharacter = orgCharacter;
    }


    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public boolean hasResumePower() {
        return hasResumePower;
    }

    /**
     * Returns the field itself, not a copy, so a caller that changes the list changes this model
     * and what writeToParcel later writes.
     */
    public List<CircleAddress> getOrgAddrDetails() {
        return orgAddrDetails;
    }

    public void setOrgAddrDetails(List<CircleAddress> orgAddrDetails) {
        this.orgAddrDetails = orgAddrDetails;
    }

    /**
     * A JSONException from readJson is printed and swallowed. A failure partway through leaves the
     * fields set before it in place and later fields at their earlier values, and the caller gets
     * no signal.
     */
    @Override
    protected void parseJson(JSONObject json) {
        try {
            readJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Most lookups use opt methods, which return "" for a missing string and 0 for a missing
     * number. A missing top-level key therefore overwrites its field with that default instead of
     * leaving it unchanged. Only getJSONObject and getString in the address steps declare
     * JSONException.
     */
    private void readJson(JSONObject json) throws JSONException {
        groupId = json.optString("gid");
        groupName = json.optString("name");
        avatarUrl = json.optString("avatar");
        ownerUid = json.optString("owner_uid");
        ownerUsername = json.optString("owner_username");
        description = json.optString("desc");
        memberCount = json.optInt("members");
        topicCount = json.optLong("topics");
        viewCount = json.optLong("views");
        memberLimit = json.optInt("limits");
        accessType = json.optInt("access_type");
        status = json.optInt("status");
        cateId = json.optInt("cate_id");
        areaId = json.optString("area_id");
        parentCateId = json.optInt("parent_cate_id");
        cateName = json.optString("cate_name");
        tradeName = json.optString("trade_name");
        parentCateName = json.optString("parent_cate_name");
        // Role flags are read only when purviews exists and is an object; otherwise they keep
        // their current values.
        if (json.has("purviews")) {
            JSONObject object = json.optJSONObject("purviews");
            if (object != null) {
                isOwner = object.optInt("is_owner");
                isAssistant = object.optInt("is_assistant");
                isManager = object.optInt("is_manager");
                isMember = object.optInt("is_member");
                isUnaudited = object.optInt("is_unaudited");
                isGuest = object.optInt("is_guest");
                allowViewMembersFlag = object.optInt("is_allow_view_members");
                // power_list presence is recorded before its type is checked, which is why
                // powerListPresent can be true with no flags read.
                if (object.has("power_list")) {
                    JSONObject powerObject = object.optJSONObject("power_list");
                    powerListPresent = true;
                    if (powerObject != null) {
                        // Each permission is true only when its field equals one exact number:
                        // basic must be 1, topics 32, members 64 and so on. A different value,
                        // such as topics = 96, gives false, and a missing field reads as 0 and
                        // gives false.
                        hasBasicPower = powerObject.optInt("basic") == 1;
                        hasTopicsPower = powerObject.optInt("topics") == 32;
                        hasMembersPower = powerObject.optInt("members") == 64;
                        hasFilesPower = powerObject.optInt("files") == 256;
                        hasReportPower = powerObject.optInt("report") == 65536;
                        hasResumePower = powerObject.optInt("resume") == 262144;
                        hasCommendPower = powerObject.optInt("commend") == 524288;
                    }
                } else
                    powerListPresent = false;

            }
        }
        qrcode = json.optString("qrcode");
        // name_auditing becomes true only for 1; 0, 2 or a missing key give false.
        nameAuditing = json.optInt("name_auditing") == 1;
        newName = json.optString("new_name");
        // member_info is optional; when it is absent, top, aliasName and privacy keep their
        // current values instead of being reset to 0.
        if (json.optJSONObject("member_info") != null) {
            JSONObject object = json.optJSONObject("member_info");
            top = object.optInt("istop");
            aliasName = object.optInt("alias_name");
            privacy = object.optInt("privacy");
        }
        allowViewMembers = json.optInt("allow_view_members");
        // Only the name of topic_allow_cates is kept, and the same pattern follows for
        // reply_allow_cates; either field stays unchanged when its object is absent.
        if (json.optJSONObject("topic_allow_cates") != null) {
            JSONObject object = json.optJSONObject("topic_allow_cates");
            topicAllowCatesName = object.optString("name");
        }
        // A new Diamond is made only when diamond is an object. Only icon and url come from the
        // JSON, so value stays 0 and enabled stays false.
        if (json.optJSONObject("diamond") != null) {
            JSONObject jsonObject = json.optJSONObject("diamond");
            diamond = new Diamond();
            diamond.icon = jsonObject.optString("icon");
            diamond.url = jsonObject.optString("url");
        }
        if (json.optJSONObject("reply_allow_cates") != null) {
            JSONObject object = json.optJSONObject("reply_allow_cates");
            replyAllowCatesName = object.optString("name");
        }
        // allowTweet is false when is_allow_tweet is missing. In the next step a service_expire of
        // 60 seconds becomes 60000 milliseconds, and a missing key stays 0.
        allowTweet = json.optBoolean("is_allow_tweet");
        // 秒转换为毫秒
        serviceExpire = json.optLong("service_expire") * 1000;
        hasTopic = json.optInt("has_topic");
        hasCommend = json.optInt("has_commend");
        unreadResume = json.optInt("unread_resume");
        hasRecruit = json.optInt("has_recruit");
        createPlatform = json.optString("create_platform");

        // org_addr is fetched here but turned into orgAddrList only near the end. optJSONArray
        // gives null when the key is missing or not an array, and the later null check handles
        // that case.
        JSONArray addr = json.optJSONArray("org_addr");
        if (json.has("org_addr_arr")) {
            JSONArray addr_arr = json.optJSONArray("org_addr_arr");
            // Each element becomes a CircleAddress. Its address text comes from
            // AppUtils.getLocationText for the element's code, and the raw code and detail are
            // kept with it.
            for (int i = 0; i < addr_arr.length(); i++) {
                CircleAddress bean = new CircleAddress();
                JSONObject object = addr_arr.optJSONObject(i);
                String code = object.optString("code");
                String address = AppUtils.getLocationText(code);
                bean.setAddress(address);
                bean.setDetail(addr_arr.getJSONObject(i).optString("detail"));
                bean.setCode(code);
                orgAddrDetails.add(bean);
            }
        }
        orgCharacter = json.optInt("org_character");
        orgScale = json.optInt("org_scale");
        orgName = json.optString("org_name");
        setEmail(json.optString("email"));
        setTelephone(json.optString("telephone"));
        // A new list is built rather than reusing the old one, so orgAddrList never shares
        // elements with an earlier parse; an absent org_addr leaves it empty.
        List<String> list = new ArrayList<>();
        if (addr != null) {
            for (int i = 0; i < addr.length(); i++) {
                list.add(addr.getString(i));
            }
        }
        orgAddrList = list;
        // sid is read last; like the other optString reads it becomes "" when missing.
        sessionId = json.optString("sid");
    }


    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public long getTopicCount() {
        return topicCount;
    }

    public long getViewCount() {
        return viewCount;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public int getParentCateId() {
        return parentCateId;
    }

    public void setParentCateId(int parentCateId) {
        this.parentCateId = parentCateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setParentCateName(String parentCateName) {
        this.parentCateName = parentCateName;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public String getOwnerUsername() {
        return ownerUsername;
    }

    /**
     * Roles are true only for exactly 1, so an is_owner of 2, or a purviews object that was never
     * present, reads false.
     */
    public boolean isOwner() {
        return isOwner == 1;
    }

    /**
     * Unlike the other role getters, this returns the raw int rather than comparing it with 1.
     */
    public int getAssistantFlag() {
        return isAssistant;
    }

    public boolean isManager() {
        return isManager == 1;
    }

    public boolean isMember() {
        return isMember == 1;
    }

    public boolean hasBasicPower() {
        return hasBasicPower;
    }


    public boolean hasMembersPower() {
        return hasMembersPower;
    }


    public boolean isNameAuditing() {
        return nameAuditing;
    }

    public void setNameAuditing(boolean nameAuditing) {
        this.nameAuditing = nameAuditing;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public boolean isTop() {
        return top == 1;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public boolean isPrivacy() {
        return privacy == 1;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    /**
     * Already in milliseconds; 0 when service_expire was missing or zero.
     */
    public long getServiceExpire() {
        return serviceExpire;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public int getUnreadResume() {
        return unreadResume;
    }

    /**
     * Holds the diamond icon and link, and is Parcelable so it can travel inside a parcelled
     * CircleInfoModel.
     */
    public static class Diamond implements Parcelable {
        public String icon;
        public String url;
        public int value;
        public boolean enabled = false;

        public Diamond() {
        }

        /**
         * Reads in the order writeToParcel writes: icon, url, value, then enabled as an int where
         * 1 means true.
         */
        protected Diamond(Parcel in) {
            this.icon = in.readString();
            this.url = in.readString();
            this.value = in.readInt();
            // enabled travels as an int, while the outer class writes its booleans as bytes; each
            // side must keep its own encoding.
            this.enabled = in.readInt() == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.icon);
            dest.writeString(this.url);
            dest.writeInt(this.value);
            dest.writeInt(enabled ? 1 : 0);
        }

        /**
         * readParcelable uses this creator to rebuild a Diamond with the class loader passed in by
         * the outer Parcel constructor.
         */
        public static final Creator<Diamond> CREATOR = new Creator<Diamond>() {
            @Override
            public Diamond createFromParcel(Parcel source) {
                return new Diamond(source);
            }

            @Override
            public Diamond[] newArray(int size) {
                return new Diamond[size];
            }
        };
    }

    /**
     * Fields are restored strictly in the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side without the other shifts every later read.
     */
    protected CircleInfoModel(Parcel in) {
        // diamond may come back null, since writeParcelable accepts null and readParcelable then
        // returns null.
        this.diamond = in.readParcelable(Diamond.class.getClassLoader());
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.avatarUrl = in.readString();
        this.description = in.readString();
        this.memberCount = in.readInt();
        this.topicCount = in.readLong();
        this.viewCount = in.readLong();
        this.memberLimit = in.readInt();
        this.createPlatform = in.readString();
        this.sessionId = in.readString();
        this.accessType = in.readInt();
        this.status = in.readInt();
        this.cateId = in.readInt();
        this.parentCateId = in.readInt();
        this.cateName = in.readString();
        this.parentCateName = in.readString();
        this.ownerUid = in.readString();
        this.ownerUsername = in.readString();
        this.isOwner = in.readInt();
        this.isAssistant = in.readInt();
        this.isManager = in.readInt();
        this.isMember = in.readInt();
        this.isUnaudited = in.readInt();
        this.isGuest = in.readInt();
        this.allowViewMembersFlag = in.readInt();
        // Each boolean is stored as one byte, and any non-zero byte reads as true.
        this.hasBasicPower = in.readByte() != 0;
        this.hasTopicsPower = in.readByte() != 0;
        this.hasMembersPower = in.readByte() != 0;
        this.hasFilesPower = in.readByte() != 0;
        this.nameAuditing = in.readByte() != 0;
        this.hasResumePower = in.readByte() != 0;
        this.hasReportPower = in.readByte() != 0;
        this.hasCommendPower = in.readByte() != 0;
        this.powerListPresent = in.readByte() != 0;
        this.newName = in.readString();
        this.tradeName = in.readString();
        this.top = in.readInt();
        this.aliasName = in.readInt();
        this.privacy = in.readInt();
        this.qrcode = in.readString();
        this.allowViewMembers = in.readInt();
        this.replyAllowCatesName = in.readString();
        this.topicAllowCatesName = in.readString();
        this.allowTweet = in.readByte() != 0;
        this.serviceExpire = in.readLong();
        this.areaId = in.readString();
        this.hasTopic = in.readInt();
        this.hasCommend = in.readInt();
        this.unreadResume = in.readInt();
        this.hasRecruit = in.readInt();
        // createStringArrayList pairs with writeStringList in writeToParcel.
        this.orgAddrList = in.createStringArrayList();
        // The list must exist before readList, which adds into it; readList uses CircleAddress's
        // class loader to recreate each element.
        this.orgAddrDetails = new ArrayList<>();
        in.readList(this.orgAddrDetails, CircleAddress.class.getClassLoader());
        this.orgScale = in.readInt();
        this.orgCharacter = in.readInt();
        this.orgName = in.readString();
        this.email = in.readString();
        this.telephone = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the exact order the Parcel constructor reads them; keep both methods in
        // step when fields change.
        dest.writeParcelable(this.diamond, flags);
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.description);
        dest.writeInt(this.memberCount);
        dest.writeLong(this.topicCount);
        dest.writeLong(this.viewCount);
        dest.writeInt(this.memberLimit);
        dest.writeString(this.createPlatform);
        dest.writeString(this.sessionId);
        dest.writeInt(this.accessType);
        dest.writeInt(this.status);
        dest.writeInt(this.cateId);
        dest.writeInt(this.parentCateId);
        dest.writeString(this.cateName);
        dest.writeString(this.parentCateName);
        dest.writeString(this.ownerUid);
        dest.writeString(this.ownerUsername);
        dest.writeInt(this.isOwner);
        dest.writeInt(this.isAssistant);
        dest.writeInt(this.isManager);
        dest.writeInt(this.isMember);
        dest.writeInt(this.isUnaudited);
        dest.writeInt(this.isGuest);
        dest.writeInt(this.allowViewMembersFlag);
        // Booleans go out as 1 or 0 bytes to match the readByte() != 0 checks on the reading side.
        dest.writeByte(this.hasBasicPower ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasTopicsPower ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasMembersPower ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasFilesPower ? (byte) 1 : (byte) 0);
        dest.writeByte(this.nameAuditing ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasResumePower ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasReportPower ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasCommendPower ? (byte) 1 : (byte) 0);
        dest.writeByte(this.powerListPresent ? (byte) 1 : (byte) 0);
        dest.writeString(this.newName);
        dest.writeString(this.tradeName);
        dest.writeInt(this.top);
        dest.writeInt(this.aliasName);
        dest.writeInt(this.privacy);
        dest.writeString(this.qrcode);
        dest.writeInt(this.allowViewMembers);
        dest.writeString(this.replyAllowCatesName);
        dest.writeString(this.topicAllowCatesName);
        dest.writeByte(this.allowTweet ? (byte) 1 : (byte) 0);
        dest.writeLong(this.serviceExpire);
        dest.writeString(this.areaId);
        dest.writeInt(this.hasTopic);
        dest.writeInt(this.hasCommend);
        dest.writeInt(this.unreadResume);
        dest.writeInt(this.hasRecruit);
        // The two address lists use different write calls and must be read back with the matching
        // createStringArrayList and readList.
        dest.writeStringList(this.orgAddrList);
        dest.writeList(this.orgAddrDetails);
        dest.writeInt(this.orgScale);
        dest.writeInt(this.orgCharacter);
        dest.writeString(this.orgName);
        dest.writeString(this.email);
        dest.writeString(this.telephone);
    }

    /**
     * Android uses this creator to rebuild CircleInfoModel objects and arrays from a Parcel
     * through the Parcel constructor.
     */
    public static final Creator<CircleInfoModel> CREATOR = new Creator<CircleInfoModel>() {
        @Override
        public CircleInfoModel createFromParcel(Parcel source) {
            return new CircleInfoModel(source);
        }

        @Override
        public CircleInfoModel[] newArray(int size) {
            return new CircleInfoModel[size];
        }
    };
}
