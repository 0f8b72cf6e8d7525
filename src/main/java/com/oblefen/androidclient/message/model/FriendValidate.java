/*
 * Holds one friend-request notice. fromJson fills the fields from a server JSON object and builds
 * a fresh reply list from its "reply" array. The Parcelable members carry the same fields between
 * Android components, and writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order. The constructor taking state, code and message only passes them to
 * BaseMvpModel.
 */
package com.oblefen.androidclient.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.Base.MVP.BaseMvpModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendValidate extends BaseMvpModel implements Parcelable {

    /**
     * fromJson never sets uid; it changes only through setUid or when read back from a parcel.
     */
    private String uid;
    /**
     * 通知id
     */
    private int noticeId;
    /**
     * 申请人uid
     */
    private int fromId;
    /**
     * 申请人用户名
     */
    private String userName;
    /**
     * 申请人头像
     */
    private String faceUrl;
    /**
     * 发送时间
     */
    private long sendTime;
    /**
     * 阅读时间
     */
    private long readTime;

    /**
     * Read from "recruiting_msg". location and gender below have no getters and are filled only by
     * fromJson or a parcel.
     */
    private String recruitingMsg;

    private String location;

    private int gender;


    /**
     * 类型
     */
    private int type;

    /**
     * 详情
     */
    private String body;

    /**
     * 处理结果
     */
    private int dealResult;

    /**
     * Read from "can_send" and parcelled as a single byte.
     */
    private boolean canSend;

    /**
     * 添加好友的请求信息
     */
    private String requestInfo;


    /**
     * Never null after fromJson: it is empty when "reply" is missing or has no elements.
     */
    private ArrayList<FriendReply> replies;


    /**
     * Empty instance, meant to be filled afterwards by fromJson.
     */
    public FriendValidate() {

    }

    public FriendValidate(boolean state, int code, String message) {
        super(state, code, message);
    }

    public int getNoticeId() {
        return noticeId;
    }

    public int getFromId() {
        return fromId;
    }

    public String getUserName() {
        return userName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getType() {
        return type;
    }

    public int getDealResult() {
        return dealResult;
    }

    public String getBody() {
        return body;
    }

    public void setDealResult(int dealResult) {
        this.dealResult = dealResult;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isCanSend() {
        return canSend;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRequestInfo() {
        return requestInfo;
    }

    public ArrayList<FriendReply> getReplies() {
        return replies;
    }

    public void setReplies(ArrayList<FriendReply> replies) {
        this.replies = replies;
    }

    public String getRecruitingMsg() {
        return recruitingMsg;
    }

    @Override
    public void fromJson(JSONObject json) {
        // The opt* readers fall back to 0, false or "" when a key is missing, so after parsing the
        // string getters return "" rather than null.
        this.noticeId = json.optInt("notice_id");
        this.fromId = json.optInt("from_id");
        this.userName = json.optString("user_name");
        this.location = json.optString("location");
        this.gender = json.optInt("gender");
        this.dealResult = json.optInt("deal_result");
        this.type = json.optInt("type");
        this.canSend = json.optBoolean("can_send");
        this.body = json.optString("body");
        // The face URL comes from the key "face_l".
        this.faceUrl = json.optString("face_l");
        this.requestInfo = json.optString("request_info");
        this.readTime = json.optLong("read_time");
        this.sendTime = json.optLong("send_time");
        JSONArray reply = json.optJSONArray("reply");
        this.recruitingMsg = json.optString("recruiting_msg");
        // A new list is made on every call, so parsing a second object replaces the earlier
        // replies instead of adding to them.
        this.replies = new ArrayList<>();
        if (reply != null) {
            if (reply.length() > 0) {

                for (int i = 0; i < reply.length(); i++) {
                    // Each array element becomes one FriendReply with its reply text, send time,
                    // user name and uid, all in array order.
                    JSONObject obj = reply.optJSONObject(i);
                    FriendReply friendReply = new FriendReply();
                    friendReply.setReply(obj.optString("reply"));
                    friendReply.setSendTime(obj.optLong("send_time"));
                    friendReply.setUserName(obj.optString("user_name"));
                    friendReply.setUid(obj.optString("uid"));
                    replies.add(friendReply);
                }

            }
        }


    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format: requestInfo first, then uid, and so on. Any
        // change must be mirrored in the Parcel constructor, or every later field is read from the
        // wrong position.
        dest.writeString(this.requestInfo);
        dest.writeString(this.uid);
        dest.writeInt(this.noticeId);
        dest.writeInt(this.fromId);
        dest.writeString(this.userName);
        dest.writeString(this.faceUrl);
        dest.writeLong(this.sendTime);
        dest.writeLong(this.readTime);
        dest.writeInt(this.type);
        dest.writeInt(this.dealResult);
        dest.writeString(this.body);
        dest.writeString(this.recruitingMsg);
        dest.writeString(this.location);
        dest.writeInt(this.gender);
        // The boolean is stored as 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.canSend ? (byte) 1 : (byte) 0);
        // The reply list goes in as a single serializable object and is cast back to
        // ArrayList<FriendReply> when read.
        dest.writeSerializable(this.replies);
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays of them from a parcel.
     */
    public static final Parcelable.Creator<FriendValidate> CREATOR = new Parcelable.Creator<FriendValidate>() {
        @Override
        public FriendValidate createFromParcel(Parcel source) {
            return new FriendValidate(source);
        }

        @Override
        public FriendValidate[] newArray(int size) {
            return new FriendValidate[size];
        }
    };

    /**
     * Reads the fields in the same order that writeToParcel wrote them.
     */
    protected FriendValidate(Parcel in) {
        this.requestInfo = in.readString();
        this.uid = in.readString();
        this.noticeId = in.readInt();
        this.fromId = in.readInt();
        this.userName = in.readString();
        this.faceUrl = in.readString();
        this.sendTime = in.readLong();
        this.readTime = in.readLong();
        this.type = in.readInt();
        this.dealResult = in.readInt();
        this.body = in.readString();
        this.recruitingMsg = in.readString();
        this.location = in.readString();
        this.gender = in.readInt();
        this.canSend = in.readByte() != 0;
        this.replies = (ArrayList<FriendReply>) in.readSerializable();
    }
}
