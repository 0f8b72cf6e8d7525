/*
 * Holds one friend-validation notice: parseFromJson fills it from a server JSON object, and the
 * Parcelable half carries it between Android components. The field order written in writeToParcel
 * must be read back in the same order by the Parcel constructor. CREATOR links the two for the
 * framework. Replies are copied into ReplyInfo objects, and those objects then travel inside the
 * parcel as a list.
 */
package com.melverel.androidclient.user.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.Base.MVP.BaseJsonModel;
import com.oblefen.androidclient.message.model.ReplyInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendValidateResult extends BaseJsonModel implements Parcelable{

    /**
     * JSON keys: notice_id, from_id, user_name, location, gender, deal_result,
     * type, can_send, request_info,
     * reply : [{"reply", "send_time", "user_name", "uid"}]
     */

    private int noticeId;
    private int fromId;
    private String userName;
    private String location;
    private int gender;
    private int dealResult;
    private int type;
    private boolean canSend;
    private String requestInfo;
    /**
     * parseFromJson never assigns extraInfo, so it keeps whatever value it already had; only the
     * parcel path carries it.
     */
    private String extraInfo;
    private ArrayList<ReplyInfo> replies;

    public FriendValidateResult() {
    }

    @Override
    protected void parseFromJson(JSONObject json) {
        noticeId = json.optInt("notice_id");
        fromId = json.optInt("from_id");
        userName = json.optString("user_name");
        location = json.optString("location");
        gender = json.optInt("gender");
        dealResult = json.optInt("deal_result");
        type = json.optInt("type");
        canSend = json.optBoolean("can_send");
        requestInfo = json.optString("request_info");
        JSONArray repliesJson = json.optJSONArray("reply");
        // A new list is created on every parse, so parsing again replaces earlier replies rather
        // than appending to them. A missing or empty "reply" array leaves an empty list, never
        // null.
        replies = new ArrayList<>();
        if(repliesJson!=null && repliesJson.length()>0){
            for(int i=0;i<repliesJson.length();i++){
                JSONObject obj = repliesJson.optJSONObject(i);
                ReplyInfo replyInfo = new ReplyInfo();
                replyInfo.setReply(obj.optString("reply"));
                // send_time is read as a long, unlike the int fields above.
                replyInfo.setSendTime(obj.optLong("send_time"));
                replyInfo.setUserName(obj.optString("user_name"));
                replyInfo.setUid(obj.optString("uid"));
                replies.add(replyInfo);
            }
        }
    }

    /**
     * The framework uses CREATOR to rebuild instances through the protected Parcel constructor,
     * and to size arrays when a whole array of these objects is unparceled.
     */
    public static final Creator<FriendValidateResult> CREATOR = new Creator<FriendValidateResult>() {
        public FriendValidateResult createFromParcel(Parcel source) {
            return new FriendValidateResult(source);
        }

        public FriendValidateResult[] newArray(int size) {
            return new FriendValidateResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 states that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is a contract: requestInfo, noticeId, fromId, userName, extraInfo, type,
        // dealResult, location, gender, canSend, replies. Reordering a write without the matching
        // read would make each later read take the wrong slot.
        dest.writeString(this.requestInfo);
        dest.writeInt(this.noticeId);
        dest.writeInt(this.fromId);
        dest.writeString(this.userName);
        dest.writeString(this.extraInfo);
        dest.writeInt(this.type);
        dest.writeInt(this.dealResult);
        dest.writeString(this.location);
        dest.writeInt(this.gender);
        // Parcel has no boolean write here, so true is stored as byte 1 and false as 0; the reader
        // treats any nonzero byte as true.
        dest.writeByte(canSend ? (byte) 1 : (byte) 0);
        // writeList sends each element through Parcel.writeValue, so ReplyInfo has to be a type
        // that writeValue accepts.
        dest.writeList(this.replies);
    }

    /**
     * Reads must mirror writeToParcel step for step: the first string read is requestInfo, not
     * noticeId.
     */
    protected FriendValidateResult(Parcel in) {
        this.requestInfo = in.readString();
        this.noticeId = in.readInt();
        this.fromId = in.readInt();
        this.userName = in.readString();
        this.extraInfo = in.readString();
        this.type = in.readInt();
        this.dealResult = in.readInt();
        this.location = in.readString();
        this.gender = in.readInt();
        this.canSend = in.readByte() != 0;
        this.replies = new ArrayList<>();
        // The list elements are ReplyInfo, so the loader used is the one for ReplyInfo.
        // Unmarshalling therefore depends on that loader being able to resolve ReplyInfo.
        in.readList(this.replies, ReplyInfo.class.getClassLoader());

    }

}
