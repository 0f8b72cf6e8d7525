/*
 * Holds one circle's listing, membership, feature and billing fields, filled through public fields
 * and setters and moved between Android components as a Parcel. The Parcel constructor and
 * writeToParcel are a matched pair that must handle the same fields in the same order; CREATOR
 * calls that constructor to rebuild an instance. Identity for equals and hashCode is the gid
 * string alone, while natural ordering comes from lastPostTime, so sets dedupe by gid and sorts
 * run newest post first. isEffectiveOwner combines the service state with a per-gid flag in
 * SettingUtil, which it both reads and rewrites on each owner call.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;

/**
 * Comparable is raw, so compareTo casts its argument to CircleModel and any other type throws
 * ClassCastException.
 */
public class CircleModel extends MessageBase implements Parcelable, Comparable {

    private static final long serialVersionUID = 1L;

    /**
     * Sole key for equals and hashCode, and also the key for the SettingUtil renewal flag; it must
     * stay non-null or both methods throw NullPointerException.
     */
    public String gid = "0";
    public String name;
    public int views, posts, members, topics;
    public String createTime;
    public int ownerUid;
    public String ownerName;
    /**
     * Starts at 1 rather than 0, so an instance built without a status keeps 1.
     */
    public int status = 1;
    public String desc;
    public String lastPost;
    public boolean isTop;
    public int unReadTopics;
    public int unread_resume;

    public int cateId;
    public String cateName;
    public int styleId;
    public String avatar;
    private int limits;
    public String parentCateName;
    public int parentCateId;
    public int accessType;
    /**
     * Not written to the Parcel, so a restored copy has a null service and isEffectiveOwner then
     * falls back to false.
     */
    public CircleStateModel2 service;

    private boolean isMember = false;
    private boolean isOwner = false;
    public boolean isAssistant = false;
    private boolean isManager = false;
    private boolean isUnaudited = false;
    private boolean isGuest = false;
    private boolean isAllowViewMembers = false;

    private String qrcode;
    private boolean joinable;

    public boolean hasChat = false;
    public boolean hasFile = false;
    public boolean hasAlbum = false;
    public boolean hasTasking = false;
    public boolean hasContact = false;
    public boolean hasCircle = false;
    public boolean hasCommend = false;
    public boolean hasTopic = false;
    public boolean hasHomeData = false;

    public int allowViewMembers;

    public String aliasName;
    public int privacy = 0;
    public int contactCount = 0;
    public CircleDiamond diamond;
    public boolean is_allow_tweet;
    public CircleTagModel lastTweet;

    public CircleInfoModel2 errorData;

    public ArrayList<ChannelModel> channelList = new ArrayList<>();

    private int subjectCountToday;
    /**
     * Set only by the boolean constructor and never parcelled, so any parcelled copy reads false.
     */
    private boolean isEmpty;
    private boolean isCheck;
    private String notice;

    private int lastPostTid;
    private int lastPostUid;
    private String lastPostCid;

    /**
     * Sort key for compareTo; 0 by default, so circles with no post time sort after those with a
     * positive time.
     */
    private int lastPostTime = 0;

    private boolean powerBasic;
    private boolean powerTopics;
    private boolean powerMembers;
    private boolean powerContact;

    private boolean isExpire = false;

    public CircleModel() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any added field must go at the
     * same position in both, or every later value is read from the wrong bytes.
     */
    protected CircleModel(Parcel in) {
        gid = in.readString();
        name = in.readString();
        views = in.readInt();
        posts = in.readInt();
        members = in.readInt();
        topics = in.readInt();
        createTime = in.readString();
        ownerUid = in.readInt();
        ownerName = in.readString();
        status = in.readInt();
        desc = in.readString();
        lastPost = in.readString();
        isTop = in.readByte() != 0;
        unReadTopics = in.readInt();
        unread_resume = in.readInt();
        cateId = in.readInt();
        cateName = in.readString();
        styleId = in.readInt();
        avatar = in.readString();
        limits = in.readInt();
        parentCateName = in.readString();
        parentCateId = in.readInt();
        accessType = in.readInt();
        qrcode = in.readString();
        isMember = in.readByte() != 0;
        isOwner = in.readByte() != 0;
        isAssistant = in.readByte() != 0;
        isManager = in.readByte() != 0;
        isUnaudited = in.readByte() != 0;
        isGuest = in.readByte() != 0;
        isAllowViewMembers = in.readByte() != 0;
        joinable = in.readByte() != 0;
        hasChat = in.readByte() != 0;
        hasFile = in.readByte() != 0;
        hasAlbum = in.readByte() != 0;
        hasTasking = in.readByte() != 0;
        hasContact = in.readByte() != 0;
        hasCircle = in.readByte() != 0;
        hasCommend = in.readByte() != 0;
        hasTopic = in.readByte() != 0;
        hasHomeData = in.readByte() != 0;
        allowViewMembers = in.readInt();
        aliasName = in.readString();
        privacy = in.readInt();
        contactCount = in.readInt();
        // diamond and lastTweet go through Java serialization rather than Parcelable, so their
        // types must stay Serializable for these casts to work.
        diamond = (CircleDiamond) in.readSerializable();
        is_allow_tweet = in.readByte() != 0;
        lastTweet = (CircleTagModel) in.readSerializable();
        errorData = in.readParcelable(CircleInfoModel2.class.getClassLoader());
        // A new list is assigned before readList because readList appends to the list it is given.
        channelList = new ArrayList<>();
        in.readList(channelList, ChannelModel.class.getClassLoader());
        subjectCountToday = in.readInt();
        isCheck = in.readByte() != 0;
        notice = in.readString();
        lastPostTid = in.readInt();
        lastPostUid = in.readInt();
        lastPostCid = in.readString();
        lastPostTime = in.readInt();
        powerBasic = in.readByte() != 0;
        powerTopics = in.readByte() != 0;
        powerMembers = in.readByte() != 0;
        powerContact = in.readByte() != 0;
        isExpire = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the Parcel constructor, and
     * newArray to allocate typed arrays.
     */
    public static final Creator<CircleModel> CREATOR = new Creator<CircleModel>() {
        @Override
        public CircleModel createFromParcel(Parcel in) {
            return new CircleModel(in);
        }

        @Override
        public CircleModel[] newArray(int size) {
            return new CircleModel[size];
        }
    };

    /**
     * Marks a placeholder item; every other field keeps its declared default, for example gid
     * stays "0".
     */
    public CircleModel(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public CircleStateModel2 getService() {
        return service;
    }

    public void setService(CircleStateModel2 service) {
        this.service = service;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public void setHasContact(boolean hasContact) {
        this.hasContact = hasContact;
    }

    public void setHasChat(boolean hasChat) {
        this.hasChat = hasChat;
    }

    public void setHasFile(boolean hasFile) {
        this.hasFile = hasFile;
    }

    public void setHasAlbum(boolean hasAlbum) {
        this.hasAlbum = hasAlbum;
    }

    public void setHasTasking(boolean hasTasking) {
        this.hasTasking = hasTasking;
    }

    public void setAssistant(boolean assistant) {
        isAssistant = assistant;
    }

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public void setUnaudited(boolean unaudited) {
        isUnaudited = unaudited;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public void setAllowViewMembers(boolean isAllowView) {
        this.isAllowViewMembers = isAllowView;
    }

    public void setContactCount(int contactCount) {
        this.contactCount = contactCount;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setJoinable(boolean joinable) {
        this.joinable = joinable;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public void setLimits(int limits) {
        this.limits = limits;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getUnReadTopics() {
        return unReadTopics;
    }

    public void setUnReadTopics(int unReadTopics) {
        this.unReadTopics = unReadTopics;
    }

    public void setLastPostTid(int lastPostTid) {
        this.lastPostTid = lastPostTid;
    }

    public void setLastPostUid(int lastPostUid) {
        this.lastPostUid = lastPostUid;
    }

    public void setLastPostTime(int lastPostTime) {
        this.lastPostTime = lastPostTime;
    }

    public boolean isTop() {
        return isTop;
    }

    /**
     * Only the exact value 1 sets the flag: 1 gives true, while 0 and 2 both give false.
     */
    public void setTop(int isTop) {
        this.isTop = isTop == 1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setPosts(int posts) {
        this.posts = posts;
    }

    public int getTopics() {
        return topics;
    }

    public void setTopics(int topics) {
        this.topics = topics;
    }

    public int getOwnerUid() {
        return ownerUid;
    }

    public void setOwnerUid(int ownerUid) {
        this.ownerUid = ownerUid;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLastPost() {
        return lastPost;
    }

    public void setLastPost(String lastPost) {
        this.lastPost = lastPost;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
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

    public void setParentCateId(int parentCateId) {
        this.parentCateId = parentCateId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPowerBasic(boolean powerBasic) {
        this.powerBasic = powerBasic;
    }

    public void setPowerTopics(boolean powerTopics) {
        this.powerTopics = powerTopics;
    }

    public void setPowerMembers(boolean powerMembers) {
        this.powerMembers = powerMembers;
    }

    public void setPowerContact(boolean powerContact) {
        this.powerContact = powerContact;
    }

    public CircleTagModel getLastTweet() {
        return lastTweet;
    }

    public void setLastTweet(CircleTagModel lastTweet) {
        this.lastTweet = lastTweet;
    }

    public void setUnreadResume(int unreadResume) {
        this.unread_resume = unreadResume;
    }

    public boolean isExpire() {
        return isExpire;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    /**
     * A true result needs no owner role when the service is enabled; otherwise only an owner can
     * get true, and that path also changes the stored flag.
     */
    public boolean isEffectiveOwner() {
        boolean isEffectiveOwner = (getService() != null && getService().isEnabled());
        if (isOwner() && !isEffectiveOwner) {
            // For an owner with a disabled service, the result is true only if the service count
            // is 2 and the stored flag for this gid is set.
            isEffectiveOwner = getService() != null && getService().getCount() == 2 && SettingUtil.getInstance2().isCircleRenewalDialog(gid);
            // Stores false when the count is 2 and true otherwise. Trace: the count is 2 and the
            // flag is true, so this call returns true and clears the flag, and the next call
            // returns false. Once the count leaves 2, the flag is set to true again.
            SettingUtil.getInstance2().setCircleRenewalDialog(gid, getService() == null || getService().getCount() != 2);
        }
        return isEffectiveOwner;
    }

    @Override
    public boolean equals(Object object) {
        // A null or non-CircleModel argument is never equal.
        if (!(object instanceof CircleModel)) {
            return false;
        }
        CircleModel item = (CircleModel) object;
        // Compares gid strings only, so two instances with different names but the same gid are
        // equal.
        if (gid.equals(item.getGid())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same gid as equals, so equal instances share a hash code, as HashSet and
        // HashMap require.
        return gid.hashCode();
    }

    @Override
    public String toString() {
        return "name=" + name
                + ",gid=" + gid;
    }

    /**
     * Returns the other time minus this one, which gives descending order. Trace: this=100 and
     * obj=200 give 100, a positive value, so this instance sorts after the newer one.
     */
    public int compareLastPostTime(CircleModel obj) {
        return obj.lastPostTime - lastPostTime;
    }

    @Override
    public int compareTo(Object obj) {
        return compareLastPostTime((CircleModel) obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gid);
        dest.writeString(name);
        dest.writeInt(views);
        dest.writeInt(posts);
        dest.writeInt(members);
        dest.writeInt(topics);
        dest.writeString(createTime);
        dest.writeInt(ownerUid);
        dest.writeString(ownerName);
        dest.writeInt(status);
        dest.writeString(desc);
        dest.writeString(lastPost);
        dest.writeByte((byte) (isTop ? 1 : 0));
        dest.writeInt(unReadTopics);
        dest.writeInt(unread_resume);
        dest.writeInt(cateId);
        dest.writeString(cateName);
        dest.writeInt(styleId);
        dest.writeString(avatar);
        dest.writeInt(limits);
        dest.writeString(parentCateName);
        dest.writeInt(parentCateId);
        dest.writeInt(accessType);
        dest.writeString(qrcode);
        dest.writeByte((byte) (isMember ? 1 : 0));
        dest.writeByte((byte) (isOwner ? 1 : 0));
        dest.writeByte((byte) (isAssistant ? 1 : 0));
        dest.writeByte((byte) (isManager ? 1 : 0));
        dest.writeByte((byte) (isUnaudited ? 1 : 0));
        dest.writeByte((byte) (isGuest ? 1 : 0));
        dest.writeByte((byte) (isAllowViewMembers ? 1 : 0));
        dest.writeByte((byte) (joinable ? 1 : 0));
        dest.writeByte((byte) (hasChat ? 1 : 0));
        dest.writeByte((byte) (hasFile ? 1 : 0));
        dest.writeByte((byte) (hasAlbum ? 1 : 0));
        dest.writeByte((byte) (hasTasking ? 1 : 0));
        dest.writeByte((byte) (hasContact ? 1 : 0));
        dest.writeByte((byte) (hasCircle ? 1 : 0));
        dest.writeByte((byte) (hasCommend ? 1 : 0));
        dest.writeByte((byte) (hasTopic ? 1 : 0));
        dest.writeByte((byte) (hasHomeData ? 1 : 0));
        dest.writeInt(allowViewMembers);
        dest.writeString(aliasName);
        dest.writeInt(privacy);
        dest.writeInt(contactCount);
        dest.writeSerializable(diamond);
        dest.writeByte((byte) (is_allow_tweet ? 1 : 0));
        dest.writeSerializable(lastTweet);
        // Passes the caller's flags on to the nested object; a null errorData is written as a null
        // marker and comes back as null.
        dest.writeParcelable(errorData, flags);
        // The list is read back with ChannelModel's class loader, so its elements must be values
        // that Parcel.writeList accepts.
        dest.writeList(channelList);
        dest.writeInt(subjectCountToday);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeString(notice);
        dest.writeInt(lastPostTid);
        dest.writeInt(lastPostUid);
        dest.writeString(lastPostCid);
        dest.writeInt(lastPostTime);
        dest.writeByte((byte) (powerBasic ? 1 : 0));
        dest.writeByte((byte) (powerTopics ? 1 : 0));
        dest.writeByte((byte) (powerMembers ? 1 : 0));
        dest.writeByte((byte) (powerContact ? 1 : 0));
        dest.writeByte((byte) (isExpire ? 1 : 0));
    }
}
