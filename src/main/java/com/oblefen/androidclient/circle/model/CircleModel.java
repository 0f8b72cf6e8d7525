/*
 * Holds one circle's data on the client: identity, counters, display text, per-user flags, pay and
 * badge data, a permissions record and a channel list. Most of it sits in public fields, with
 * setters beside many of them. Identity rests on gid alone, because equals and hashCode both use
 * only that field, so sets and maps treat two models with the same gid as one circle. Natural
 * ordering goes through compareSortKey and is driven by sortKey. A model travels as a Parcel:
 * writeToParcel and the Parcel constructor walk the same field sequence, and the nested types ride
 * inside it as Serializable values or a list.
 */
package com.oblefen.androidclient.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.message.model.MessageResult;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class CircleModel extends MessageResult implements Parcelable, Comparable {

    /**
     * Starts as "0" rather than null, so a model built with the no-argument constructor already
     * has a non-null gid for equals, hashCode and toString.
     */
    public String gid = "0";
    public String name;
    public int sequence;
    public int unreadCount;
    public int role;
    public int topicCount;
    public String avatar;
    public int replyCount;
    public String logo;
    /**
     * A model not yet filled in reports level 1; a parcel round trip carries whatever value was
     * set.
     */
    public int memberLevel = 1;
    public String announcement;
    public String intro;
    public boolean open;
    public int memberCount;
    public int totalCount;
    public int capacity;
    public String tag;
    public int category;
    public String ownerName;
    public String location;
    public int weight;
    public int sortOrder;
    public String extraInfo;
    public int maxMembers;
    public int postCount;
    private String description;
    private boolean verified = false;
    private boolean notifyEnabled = false;

    public boolean visible = false;
    private boolean closed = false;
    private boolean muted = false;
    private boolean blocked = false;
    private boolean starred = false;
    private boolean pushEnabled;

    public boolean quiet = false;
    public boolean hidden = false;
    public boolean locked = false;
    public boolean archived = false;
    public boolean pinned = false;
    public boolean hasMessage = false;
    public boolean forbidden = false;
    public boolean pendingApproval = false;
    public boolean joinable = false;
    private boolean pendingJoin;

    public int expireTime;

    public CirclePayModel.PayPlan payPlan;
    public boolean hasPaid;

    public Badge badge;

    private String inviteCode;
    public StatusRecord statusRecord;
    public CircleInfo info;

    /**
     * Starts as an empty list so callers can iterate it before any channels are added; the Parcel
     * constructor replaces it with a freshly read list.
     */
    public ArrayList<Channel> channels = new ArrayList<>();

    private int createTime;

    /**
     * The only field compareTo looks at; every model starts at 0, so unset models compare as
     * equal.
     */
    private int sortKey = 0;
    private boolean pinnedTop = false;
    private boolean allowInvite = false;
    private boolean allowPost = false;
    private boolean allowChat = false;
    private boolean privileged = false;


    private int rank;

    private int score;

    private String remark;

    private int extraFlags;

    public StatusRecord getStatusRecord() {
        return statusRecord;
    }

    public void setStatusRecord(StatusRecord statusRecord) {
        this.statusRecord = statusRecord;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    @Override
    public int compareTo(Object another) {
        // Comparable is implemented without a type argument, so the argument arrives as Object and
        // is cast; passing anything that is not a CircleModel throws ClassCastException.
        return compareSortKey((CircleModel) another);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }


    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }


    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }


    public boolean isOpen() {
        return open;
    }

    /**
     * Takes an int flag, not a boolean: only 1 gives true, and 0, 2 or -1 all give false.
     */
    public void setOpen(int open) {
        this.open = (open == 1);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }


    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }


    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }


    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public void setLocation(String location) {
        this.location = location;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPinnedTop(boolean pinnedTop) {
        this.pinnedTop = pinnedTop;
    }

    public void setAllowInvite(boolean allowInvite) {
        this.allowInvite = allowInvite;
    }

    public void setAllowPost(boolean allowPost) {
        this.allowPost = allowPost;
    }

    public void setAllowChat(boolean allowChat) {
        this.allowChat = allowChat;
    }


    public Badge getBadge() {
        return badge;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


    public boolean isPrivileged() {
        return privileged;
    }

    public void setPrivileged(boolean privileged) {
        this.privileged = privileged;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CircleModel)) {
            return false;
        }
        CircleModel m = (CircleModel) o;
        // Two models are equal when their gid strings match, whatever their other fields hold. A
        // null or non-CircleModel argument is never equal.
        return gid.equals(m.getGid());
    }

    @Override
    public int hashCode() {
        // Built from gid alone to match equals, so two models that compare equal also hash alike.
        return gid.hashCode();
    }

    @Override
    public String toString() {
        // Prints only the name and the gid, for example "name=Books,gid=12"; all other fields are
        // left out.
        return "name=" + name + ",gid=" + gid;
    }

    // Higher sort keys come first.
    public int compareSortKey(CircleModel model) {
        // Worked example: with this.sortKey 3 and model.sortKey 8, the result is 8 - 3 = 5, which
        // is positive, so this model sorts after the other one. A sorted list therefore runs 8
        // before 3. Equal keys give 0.
        return model.sortKey - this.sortKey;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is a contract: the Parcel constructor reads the values back one for
        // one in this sequence. Adding, removing or moving a line here needs the same change
        // there; otherwise every later field is read from the wrong position.
        dest.writeString(this.gid);
        dest.writeString(this.name);
        dest.writeInt(this.sequence);
        dest.writeInt(this.unreadCount);
        dest.writeInt(this.role);
        dest.writeInt(this.topicCount);
        dest.writeString(this.avatar);
        dest.writeInt(this.replyCount);
        dest.writeString(this.logo);
        dest.writeInt(this.memberLevel);
        dest.writeString(this.announcement);
        dest.writeString(this.intro);
        // Each boolean goes out as a single byte, 1 or 0, and is read back as true for any
        // non-zero byte.
        dest.writeByte(this.open ? (byte) 1 : (byte) 0);
        dest.writeInt(this.memberCount);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.capacity);
        dest.writeString(this.tag);
        dest.writeInt(this.category);
        dest.writeString(this.ownerName);
        dest.writeInt(this.createTime);
        dest.writeString(this.location);
        dest.writeInt(this.weight);
        dest.writeInt(this.sortOrder);
        dest.writeString(this.description);
        dest.writeByte(this.verified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notifyEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.closed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.muted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.blocked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.starred ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pushEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.quiet ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
        dest.writeByte(this.locked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.archived ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pinned ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasMessage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.forbidden ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pendingApproval ? (byte) 1 : (byte) 0);
        dest.writeByte(this.joinable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.expireTime);
        dest.writeString(this.extraInfo);
        dest.writeInt(this.maxMembers);
        dest.writeInt(this.postCount);
        // payPlan, badge and info are written with writeSerializable, so their classes have to
        // stay Serializable for this call to succeed.
        dest.writeSerializable(this.payPlan);
        dest.writeByte(this.hasPaid ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.badge);
        dest.writeSerializable(this.info);
        // writeList writes each element as a generic value, and the Channel entries go in as
        // Serializable objects.
        dest.writeList(this.channels);
        dest.writeInt(this.extraFlags);
        dest.writeByte(this.pendingJoin ? (byte) 1 : (byte) 0);
        dest.writeString(this.inviteCode);
        dest.writeInt(this.rank);
        dest.writeInt(this.score);
        dest.writeString(this.remark);
        dest.writeInt(this.sortKey);
        dest.writeByte(this.pinnedTop ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowInvite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowPost ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowChat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.privileged ? (byte) 1 : (byte) 0);
    }

    public CircleModel() {
    }

    /**
     * CREATOR calls this constructor to rebuild a model. statusRecord is not part of the sequence,
     * so a model rebuilt here has a null statusRecord.
     */
    protected CircleModel(Parcel in) {
        this.gid = in.readString();
        this.name = in.readString();
        this.sequence = in.readInt();
        this.unreadCount = in.readInt();
        this.role = in.readInt();
        this.topicCount = in.readInt();
        this.avatar = in.readString();
        this.replyCount = in.readInt();
        this.logo = in.readString();
        this.memberLevel = in.readInt();
        this.announcement = in.readString();
        this.intro = in.readString();
        this.open = in.readByte() != 0;
        this.memberCount = in.readInt();
        this.totalCount = in.readInt();
        this.capacity = in.readInt();
        this.tag = in.readString();
        this.category = in.readInt();
        this.ownerName = in.readString();
        this.createTime = in.readInt();
        this.location = in.readString();
        this.weight = in.readInt();
        this.sortOrder = in.readInt();
        this.description = in.readString();
        this.verified = in.readByte() != 0;
        this.notifyEnabled = in.readByte() != 0;
        this.visible = in.readByte() != 0;
        this.closed = in.readByte() != 0;
        this.muted = in.readByte() != 0;
        this.blocked = in.readByte() != 0;
        this.starred = in.readByte() != 0;
        this.pushEnabled = in.readByte() != 0;
        this.quiet = in.readByte() != 0;
        this.hidden = in.readByte() != 0;
        this.locked = in.readByte() != 0;
        this.archived = in.readByte() != 0;
        this.pinned = in.readByte() != 0;
        this.hasMessage = in.readByte() != 0;
        this.forbidden = in.readByte() != 0;
        this.pendingApproval = in.readByte() != 0;
        this.joinable = in.readByte() != 0;
        this.expireTime = in.readInt();
        this.extraInfo = in.readString();
        this.maxMembers = in.readInt();
        this.postCount = in.readInt();
        this.payPlan = (CirclePayModel.PayPlan) in.readSerializable();
        this.hasPaid = in.readByte() != 0;
        this.badge = (Badge) in.readSerializable();
        this.info = (CircleInfo) in.readSerializable();
        // readList appends to the list it is given, so a fresh list is made first. Channel's class
        // loader lets the Serializable elements be resolved while they are read.
        this.channels = new ArrayList<Channel>();
        in.readList(this.channels, Channel.class.getClassLoader());
        this.extraFlags = in.readInt();
        this.pendingJoin = in.readByte() != 0;
        this.inviteCode = in.readString();
        this.rank = in.readInt();
        this.score = in.readInt();
        this.remark = in.readString();
        this.sortKey = in.readInt();
        this.pinnedTop = in.readByte() != 0;
        this.allowInvite = in.readByte() != 0;
        this.allowPost = in.readByte() != 0;
        this.allowChat = in.readByte() != 0;
        this.privileged = in.readByte() != 0;
    }

    /**
     * Android requires this static creator for Parcelable types; it builds instances through the
     * Parcel constructor and sizes arrays on request.
     */
    public static final Parcelable.Creator<CircleModel> CREATOR = new Parcelable.Creator<CircleModel>() {
        @Override
        public CircleModel createFromParcel(Parcel source) {
            return new CircleModel(source);
        }

        @Override
        public CircleModel[] newArray(int size) {
            return new CircleModel[size];
        }
    };

    /**
     * Carries a kind, a value and a timestamp. kind has a setter but no getter here. Serializable,
     * but it is not among the parcelled fields.
     */
    public static class StatusRecord implements Serializable {
        private int kind;
        private int value;
        private long timestamp;

        public void setKind(int kind) {
            this.kind = kind;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * A plain title and level pair. It must stay Serializable because writeToParcel stores it with
     * writeSerializable.
     */
    public static class Badge implements Serializable {
        public String title;
        public int level;
    }

    /**
     * Built from a JSON object. The no-argument form leaves strings null, status 0 and every flag
     * false.
     */
    public static class CircleInfo implements Serializable {
        public String name;
        public String avatar;
        public String owner;
        public int status;
        public String stopUrl;
        public String stopMessage;
        // #### purviews #####
        public boolean isOwner = false;
        public boolean isAssistant = false;
        public boolean isManager = false;

        public boolean isMember = false;
        public boolean isUnaudited = false;
        public boolean isGuest = false;
        public boolean canViewMembers = false;

        public boolean hasBasicPower = false;
        public boolean hasTopicsPower = false;
        public boolean hasMembersPower = false;
        public boolean hasContactPower = false;

        public CircleInfo() {

        }
        public CircleInfo(JSONObject json) {
            // A null argument leaves the same defaults as the no-argument constructor.
            if (json != null) {
                // optString and optInt return "" and 0 for missing keys, so absent keys give empty
                // strings rather than null.
                this.name = json.optString("name");
                this.avatar = json.optString("avatar");
                this.status = json.optInt("status");
                this.stopUrl = json.optString("stop_url");
                this.stopMessage = json.optString("stop_message");
                // Combines the two owner keys. Worked example: owner_username "u" and owner_uid
                // "7" give "u<7>"; if both keys are missing the result is "<>".
                this.owner = json.optString("owner_username") + "<" + json.optString("owner_uid") + ">";
                // The role flags are read only when "purviews" exists and holds an object; any
                // other value leaves them all false.
                if (json.has("purviews")) {
                    JSONObject purviewObject = json.optJSONObject("purviews");
                    if (purviewObject != null) {
                        // optBoolean gives false for an absent key, so each missing role key
                        // leaves its flag false.
                        this.isOwner = purviewObject.optBoolean("is_owner");
                        this.isAssistant = purviewObject.optBoolean("is_assistant");
                        this.isManager = purviewObject.optBoolean("is_manager");
                        this.isMember = purviewObject.optBoolean("is_member");
                        this.isUnaudited = purviewObject.optBoolean("is_unaudited");
                        this.isGuest = purviewObject.optBoolean("is_guest");
                        this.canViewMembers = purviewObject.optBoolean("is_allow_view_members");

                        JSONObject powersObject = purviewObject.optJSONObject("power_list");
                        if (powersObject != null) {
                            // Only the presence of each key counts, not its value. For example,
                            // {"basic": false} still sets hasBasicPower to true.
                            this.hasBasicPower = powersObject.has("basic");
                            this.hasTopicsPower = powersObject.has("topics");
                            this.hasMembersPower = powersObject.has("members");
                            this.hasContactPower = powersObject.has("contact");
                        }
                    }
                }
            }
        }
    }

    /**
     * One channel entry. It is Serializable so it can travel in the parent model's list through
     * writeList and readList.
     */
    public static class Channel implements Serializable {
        public String channel;
        public String name;
        public boolean hasChannel = false;
        /**
         * Reads the keys "chanel", "name" and "has_chanel" exactly as spelled. A missing key
         * leaves "" or false.
         */
        public Channel(JSONObject json) {
            this.channel = json.optString("chanel");
            this.name = json.optString("name");
            this.hasChannel = json.optBoolean("has_chanel");
        }
    }

}
