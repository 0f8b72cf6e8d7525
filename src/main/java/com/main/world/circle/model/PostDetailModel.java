/*
 * Holds the detail of one post, filled either from a server JSON object or from an Android Parcel,
 * and written back to a Parcel so it can pass between components. The JSON constructor maps
 * snake_case keys onto fields, turns 0/1 integer flags into booleans, and derives isPrivacy from
 * accessType. It builds the nested GroupExtendInfo, AccountInfo, MemberInfo and Purivews objects
 * only when their sub-objects are present. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, because a Parcel carries no field names. Small query methods
 * compare status and activity against the code constants to classify the post.
 */
package com.main.world.circle.model;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailModel extends BaseResponse implements Parcelable {

    /**
     * Ids kept as strings; gid is also compared against a fixed value by isKfTopicPost and
     * isAuditPoolPost.
     */
    public String gid;
    public String tid;

    /**
     * 小组名称
     */
    public String name;
    /**
     * 小组头像
     */
    public String avatar;

    public String subject;

    /**
     * Raw integer from "is_commend", kept unconverted and exposed through getIsCommend.
     */
    public int is_commend;
    public String authorUid;

    /**
     * Not read by the JSON constructor, so it only has a value when restored from a Parcel or
     * assigned directly.
     */
    public String allowUid;
    /**
     * Two separate flags: isPrivacy comes from accessType == 1, while isPrivacyPost comes from the
     * "is_private" key.
     */
    public boolean isPrivacy = false;
    public boolean isPrivacyPost = false;

    /**
     * accessType 为 1 时表示私密
     */
    public int accessType;

    /**
     * 用户名称
     */
    public String authorName;
    /**
     * 用户头像
     */
    public String userFace;

    public long postTime;

    public String category;
    public String categoryName;
    public int views;
    public int replies;
    /**
     * replies and replyCount come from different JSON keys ("replies" and "reply_count"), and only
     * replyCount has a setter.
     */
    public int replyCount;
    public int supports;
    public int againsts;
    public boolean top;
    public boolean digest;
    public boolean locked;
    public int priority;

    public int priority2;
    public boolean commendAllowReply;
    public boolean canReply;
    /**
     * 60是招聘
     */
    public int activity;
    /**
     * Private with only a getter; the Parcel stores it last, after all nested objects.
     */
    private String pid;
    public int vip;
    public boolean liang;


    /**
     * Compared against AUDIT_POOL_CODE, OFFICIAL_AUDIT_CODE and TOPIC_STATUS_KF; the default 0
     * matches none of them.
     */
    public int status = 0;
    public String content;
    public String desc;
    public boolean allowDelete;
    /**
     * Private, but it has both a getter and a setter, unlike most other fields.
     */
    private int fid;
    public String pic;
    public String editorContent;
    public boolean isCurrentUserBarned;

    public boolean isHome;
    /**
     * Starts empty so it is never null, even when "acti_photos" is absent; the Parcel constructor
     * replaces it with a new list.
     */
    public ArrayList<StringPair> picList = new ArrayList<>();
    /**
     * Stays null when "attachments" is missing; it travels through the Parcel with
     * writeSerializable rather than as a Parcelable.
     */
    public FileSizeStats attachListModel;
    public TopicInfoModel mTopicInfoModel;
    public GroupExtendInfo mGroupExtendInfo;
    public AccountInfo mAccountInfo;
    public MemberInfo mMemberInfo;
    public Purivews mPurivews;

    /**
     * These are instance constants rather than static ones, so they are not parcelled but are set
     * again by every constructor.
     */
    public final int AUDIT_POOL_CODE = -3;//审核池帖子状态值：-3
    public final int OFFICIAL_AUDIT_CODE = -5;//官方审核贴状态值：-5
    public final int RECRUIT_POST_CODE = 60;
    public final int TOPIC_STATUS_KF = -4;//话题广场状态码:-4

    public String getGid() {
        return gid;
    }

    public String getTid() {
        return tid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSubject() {
        return subject;
    }

    public int getStatus() {
        return status;
    }

    public PostDetailModel() {
    }

    /**
     * Each optX call returns a default (empty string, 0, false or null) for a missing key, so a
     * sparse object still constructs. Only getJSONObject in the photo loop can throw the declared
     * JSONException.
     */
    public PostDetailModel(JSONObject jsonObject) throws JSONException {
        gid = jsonObject.optString("gid");
        tid = jsonObject.optString("tid");
        name = jsonObject.optString("gp_name");
        avatar = jsonObject.optString("avatar");
        accessType = jsonObject.optInt("access_type");
        subject = jsonObject.optString("subject");
        authorUid = jsonObject.optString("author_uid");
        authorName = jsonObject.optString("author_username");
        userFace = jsonObject.optString("user_face");
        postTime = jsonObject.optLong("post_time");
        category = jsonObject.optString("category");
        categoryName = jsonObject.optString("category_name");
        views = jsonObject.optInt("views");
        replies = jsonObject.optInt("replies");
        replyCount = jsonObject.optInt("reply_count");
        supports = jsonObject.optInt("supports");
        againsts = jsonObject.optInt("againsts");
        // A flag becomes true only for exactly 1; for example, is_top values of 0, 2 or a missing
        // key all give false.
        top = jsonObject.optInt("is_top") == 1;
        digest = jsonObject.optInt("is_digest") == 1;

        commendAllowReply = jsonObject.optInt("commend_allow_reply") == 1;
        locked = jsonObject.optInt("is_locked") == 1;
        canReply = jsonObject.optInt("is_canreply") == 1;
        // Kept as a raw integer; isRecruitPost and isRecruitActivity test it for 60, and
        // isNoActivity tests it for 0.
        activity = jsonObject.optInt("is_activity");
        is_commend = jsonObject.optInt("is_commend");
        priority = jsonObject.optInt("priority");
        priority2 = jsonObject.optInt("priority2");
        vip = jsonObject.optInt("is_vip");
        liang = jsonObject.optInt("is_liang") == 1;
        desc = jsonObject.optString("abstract");
        // Each nested object is built only when its key holds a JSON object, otherwise the
        // reference stays null.
        JSONObject attachmentsObj = jsonObject.optJSONObject("attachments");
        if (attachmentsObj != null) {
            attachListModel = new FileSizeStats(attachmentsObj);
        }
        content = jsonObject.optString("content");
        fid = jsonObject.optInt("fid");
        pic = jsonObject.optString("pic");

        isPrivacyPost = jsonObject.optInt("is_private") == 1;
        status = jsonObject.optInt("status");

        JSONObject purivewsJson = jsonObject.optJSONObject("purivews");
        if (purivewsJson != null) {
            mPurivews = new Purivews(purivewsJson);
        }

        pid = jsonObject.optString("pid");
        editorContent = jsonObject.optString("editor_content");
        isCurrentUserBarned = jsonObject.optInt("is_current_user_banned") == 1;

        isHome = jsonObject.optInt("is_home") == 1;

        // Derived after accessType is read; for example, access_type 1 gives true and 2 gives
        // false.
        isPrivacy = accessType == 1;

        allowDelete = jsonObject.optInt("allow_delete") == 1;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Gson parses the "topic_info" text directly, unlike the other nested objects, which use
        // hand-written JSONObject constructors.
        mTopicInfoModel = gson.fromJson(jsonObject.optString("topic_info"), TopicInfoModel.class);
        JSONObject groupExtendInfoJson = jsonObject.optJSONObject("group_extend_info");
        if (groupExtendInfoJson != null) {
            mGroupExtendInfo = new GroupExtendInfo(groupExtendInfoJson);
        }
        JSONObject accountInfoJson = jsonObject.optJSONObject("account_info");
        if (accountInfoJson != null) {
            mAccountInfo = new AccountInfo(accountInfoJson);
        }
        JSONObject memberInfoJson = jsonObject.optJSONObject("member_info");
        if (memberInfoJson != null) {
            mMemberInfo = new MemberInfo(memberInfoJson);
        }

        // 解析招聘贴图片
        JSONArray photosJsonArray = jsonObject.optJSONArray("acti_photos");
        // Each array element must be an object, or getJSONObject throws out of the constructor.
        // Pairs of src and desc are appended in array order.
        if (photosJsonArray != null) {
            int count = photosJsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject photoJsonObj = photosJsonArray.getJSONObject(i);
                StringPair stringPair = new StringPair(photoJsonObj.optString("src"), photoJsonObj.optString("desc"));
                picList.add(stringPair);
            }
        }
    }


    /**
     * Carries the single commend_allow_reply flag from "group_extend_info"; its parcel form is one
     * byte, read back by the Parcel constructor.
     */
    public static class GroupExtendInfo implements Parcelable {
        public boolean commendAllowReply;

        public GroupExtendInfo(JSONObject jsonObject) {
            commendAllowReply = jsonObject.optInt("commend_allow_reply") == 1;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeByte(this.commendAllowReply ? (byte) 1 : (byte) 0);
        }

        protected GroupExtendInfo(android.os.Parcel in) {
            this.commendAllowReply = (in.readByte() != 0);
        }

        public static final Parcelable.Creator<GroupExtendInfo> CREATOR = new Parcelable.Creator<GroupExtendInfo>() {
            @Override
            public GroupExtendInfo createFromParcel(android.os.Parcel source) {
                return new GroupExtendInfo(source);
            }

            @Override
            public GroupExtendInfo[] newArray(int size) {
                return new GroupExtendInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Reads is_vip with optBoolean, so it expects a JSON boolean here, while the outer vip field
     * reads "is_vip" as an integer.
     */
    public static class AccountInfo implements Parcelable {
        public int uid;
        public boolean isVip;

        public AccountInfo(JSONObject jsonObject) {
            uid = jsonObject.optInt("uid");
            isVip = jsonObject.optBoolean("is_vip");
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeInt(this.uid);
            dest.writeByte(this.isVip ? (byte) 1 : (byte) 0);
        }

        protected AccountInfo(android.os.Parcel in) {
            this.uid = in.readInt();
            this.isVip = in.readByte() != 0;
        }

        public static final Parcelable.Creator<AccountInfo> CREATOR = new Parcelable.Creator<AccountInfo>() {
            @Override
            public AccountInfo createFromParcel(android.os.Parcel source) {
                return new AccountInfo(source);
            }

            @Override
            public AccountInfo[] newArray(int size) {
                return new AccountInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Member data within the group; managePowerList is package-private and starts empty.
     */
    public static class MemberInfo implements Parcelable {
        public int gid;
        public int uid;
        public int level;
        public String levelDesc;
        public int managePower;
        List<String> managePowerList = new ArrayList<>();

        public MemberInfo(JSONObject jsonObject) {
            gid = jsonObject.optInt("gid");
            uid = jsonObject.optInt("uid");
            level = jsonObject.optInt("level");
            levelDesc = jsonObject.optString("level_desc");
            managePower = jsonObject.optInt("manage_power");
            JSONArray powerListJArray = jsonObject.optJSONArray("manage_power_list");
            // With no "manage_power_list" array, the constructor returns early and leaves
            // managePowerList empty.
            if (powerListJArray == null) {
                return;
            }
            // If a JSONException occurs, it is printed and the entries added so far are kept.
            try {
                for (int i = 0; i < powerListJArray.length(); i++) {
                    managePowerList.add((String) powerListJArray.get(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeInt(this.gid);
            dest.writeInt(this.uid);
            dest.writeInt(this.level);
            dest.writeString(this.levelDesc);
            dest.writeInt(this.managePower);
            // Pairs with createStringArrayList in the Parcel constructor, which rebuilds the list
            // as a new ArrayList.
            dest.writeStringList(this.managePowerList);
        }

        protected MemberInfo(android.os.Parcel in) {
            this.gid = in.readInt();
            this.uid = in.readInt();
            this.level = in.readInt();
            this.levelDesc = in.readString();
            this.managePower = in.readInt();
            this.managePowerList = in.createStringArrayList();
        }

        public static final Parcelable.Creator<MemberInfo> CREATOR = new Parcelable.Creator<MemberInfo>() {
            @Override
            public MemberInfo createFromParcel(android.os.Parcel source) {
                return new MemberInfo(source);
            }

            @Override
            public MemberInfo[] newArray(int size) {
                return new MemberInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Five role flags read with optBoolean; the parcel stores one byte per flag in declaration
     * order.
     */
    public static class Purivews implements Parcelable {
        public boolean isOwner;
        public boolean isAssistant;
        public boolean isManager;
        public boolean isMember;
        public boolean isGuest;

        public Purivews(JSONObject jsonObject) {
            isOwner = jsonObject.optBoolean("is_owner");
            isAssistant = jsonObject.optBoolean("is_assistant");
            isManager = jsonObject.optBoolean("is_manager");
            isMember = jsonObject.optBoolean("is_member");
            isGuest = jsonObject.optBoolean("is_guest");
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeByte(this.isOwner ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isAssistant ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isManager ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isMember ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isGuest ? (byte) 1 : (byte) 0);
        }

        protected Purivews(android.os.Parcel in) {
            this.isOwner = in.readByte() != 0;
            this.isAssistant = in.readByte() != 0;
            this.isManager = in.readByte() != 0;
            this.isMember = in.readByte() != 0;
            this.isGuest = in.readByte() != 0;
        }

        public static final Parcelable.Creator<Purivews> CREATOR = new Parcelable.Creator<Purivews>() {
            @Override
            public Purivews createFromParcel(android.os.Parcel source) {
                return new Purivews(source);
            }

            @Override
            public Purivews[] newArray(int size) {
                return new Purivews[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public int getReplyCount() {
        return replyCount;
    }

    /**
     * Lets callers update the count in memory; only replyCount has a setter, not replies.
     */
    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getPid() {
        return pid;
    }

    public boolean isCanReply() {
        return canReply;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public String getUserFace() {
        return userFace;
    }

    public String getCategory() {
        return category;
    }

    public boolean isAllowDelete() {
        return allowDelete;
    }

    public int getIsCommend() {
        return is_commend;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getPic() {
        return pic;
    }

    public boolean isPrivacyPost() {
        return isPrivacyPost;
    }

    /**
     * Same test as isRecruitActivity: for example, activity 60 gives true and 0 gives false.
     */
    public boolean isRecruitPost() {
        return activity == RECRUIT_POST_CODE;
    }

    public boolean isKfTopicPost() {
        // Needs both gid equal to the fixed value and status equal to TOPIC_STATUS_KF; for
        // example, status -4 with any other gid gives false.
        return this.gid.equals("115115") && getStatus() == TOPIC_STATUS_KF;
    }

    /**
     * 待审核状态
     */
    public boolean isAuditPending() {
        // Checks only the status, whatever the group: -3 or -5 gives true, and -4 or 0 gives
        // false.
        return getStatus() == AUDIT_POOL_CODE || getStatus() == OFFICIAL_AUDIT_CODE;
    }

    /**
     * 是审核池贴
     */
    public boolean isAuditPoolPost() {
        // A narrower test than isAuditPending: it also needs the fixed gid. Calling equals on the
        // literal makes a null gid give false.
        return "115115".equals(this.gid) && getStatus() == AUDIT_POOL_CODE;
    }

    public boolean isRecruitActivity() {
        // Uses the literal 60, the same value as RECRUIT_POST_CODE.
        return activity == 60;
    }

    public boolean isNoActivity() {
        return activity == 0;
    }

    public void toggleLocked() {
        // Flips only the in-memory flag; the next parcel write carries the new value.
        this.locked = !this.locked;
    }

    /**
     * The write order here is the format: the Parcel constructor must read the same types in the
     * same sequence. A new field has to be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(this.is_commend);
        dest.writeByte(this.commendAllowReply ? (byte) 1 : (byte) 0);
        dest.writeString(this.gid);
        dest.writeString(this.tid);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.subject);
        dest.writeString(this.authorUid);
        dest.writeString(this.allowUid);
        dest.writeString(this.authorName);
        dest.writeString(this.userFace);
        dest.writeLong(this.postTime);
        dest.writeString(this.category);
        dest.writeString(this.categoryName);
        dest.writeInt(this.views);
        dest.writeInt(this.replies);
        dest.writeInt(this.replyCount);
        dest.writeInt(this.supports);
        dest.writeInt(this.againsts);
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
        dest.writeByte(this.digest ? (byte) 1 : (byte) 0);
        dest.writeByte(this.locked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.priority);
        dest.writeInt(this.priority2);
        dest.writeByte(this.canReply ? (byte) 1 : (byte) 0);
        dest.writeInt(this.activity);
        dest.writeInt(this.vip);
        dest.writeByte(this.liang ? (byte) 1 : (byte) 0);
        dest.writeString(this.content);
        dest.writeString(this.desc);

        dest.writeByte(this.allowDelete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.fid);
        dest.writeString(this.pic);
        dest.writeInt(this.accessType);
        dest.writeByte(this.isPrivacy ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPrivacyPost ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeString(this.editorContent);
        dest.writeByte(this.isCurrentUserBarned ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHome ? (byte) 1 : (byte) 0);
        // The list is written element by element; the Parcel constructor reads it back with
        // StringPair's class loader.
        dest.writeList(this.picList);
        dest.writeSerializable(this.attachListModel);
        // writeParcelable records each nested object's class, and a null reference is written as a
        // null marker, so absent nested objects survive the round trip.
        dest.writeParcelable(this.mTopicInfoModel, flags);
        dest.writeParcelable(this.mGroupExtendInfo, flags);
        dest.writeParcelable(this.mAccountInfo, flags);
        dest.writeParcelable(this.mMemberInfo, flags);
        dest.writeParcelable(this.mPurivews, flags);
        dest.writeString(this.pid);
    }

    /**
     * Mirrors writeToParcel step for step; reading any field out of order would shift every later
     * value.
     */
    protected PostDetailModel(android.os.Parcel in) {
        this.is_commend = in.readInt();
        this.commendAllowReply = in.readByte() != 0;
        this.gid = in.readString();
        this.tid = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.subject = in.readString();
        this.authorUid = in.readString();
        this.allowUid = in.readString();
        this.authorName = in.readString();
        this.userFace = in.readString();
        this.postTime = in.readLong();
        this.category = in.readString();
        this.categoryName = in.readString();
        this.views = in.readInt();
        this.replies = in.readInt();
        this.replyCount = in.readInt();
        this.supports = in.readInt();
        this.againsts = in.readInt();
        this.top = in.readByte() != 0;
        this.digest = in.readByte() != 0;
        this.locked = in.readByte() != 0;
        this.priority = in.readInt();
        this.priority2 = in.readInt();
        this.canReply = in.readByte() != 0;
        this.activity = in.readInt();
        this.vip = in.readInt();
        this.liang = in.readByte() != 0;
        this.content = in.readString();
        this.desc = in.readString();

        this.allowDelete = in.readByte() != 0;
        this.fid = in.readInt();
        this.pic = in.readString();
        this.accessType = in.readInt();
        this.isPrivacy = in.readByte() != 0;
        this.isPrivacyPost = in.readByte() != 0;
        this.status = in.readInt();
        this.editorContent = in.readString();
        this.isCurrentUserBarned = in.readByte() != 0;
        this.isHome = in.readByte() != 0;
        // A fresh list is needed because readList appends into the list it is given.
        this.picList = new ArrayList<StringPair>();
        in.readList(this.picList, StringPair.class.getClassLoader());
        // The cast must match the writeSerializable call, which stores the attachments as a
        // Serializable.
        this.attachListModel = (FileSizeStats) in.readSerializable();
        this.mTopicInfoModel = in.readParcelable(TopicInfoModel.class.getClassLoader());
        this.mGroupExtendInfo = in.readParcelable(GroupExtendInfo.class.getClassLoader());
        this.mAccountInfo = in.readParcelable(AccountInfo.class.getClassLoader());
        this.mMemberInfo = in.readParcelable(MemberInfo.class.getClassLoader());
        this.mPurivews = in.readParcelable(Purivews.class.getClassLoader());
        this.pid = in.readString();
    }

    /**
     * Parcel restoring goes through PostDetailModelCreator, which calls the protected Parcel
     * constructor.
     */
    public static final Creator<PostDetailModel> CREATOR = new PostDetailModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }
}
