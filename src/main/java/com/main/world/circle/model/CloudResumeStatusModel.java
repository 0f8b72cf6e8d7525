/*
 * Holds a cloud resume's status flags (admin, deleted, shielded) together with its resume and user
 * ids. parseData decodes them from JSON, and the Parcel methods write and read them. It also takes
 * part in the RxResult contract, where isRxError reports no error for every instance.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudResumeStatusModel extends BaseResponse implements Parcelable, RxResult {
    public static final String RESUME_ID_TAG = "resumeIdTag";
    public static final String USER_ID_TAG = "userIdTag";
    public static final String IS_ADMIN_TAG = "isAdminTag";
    public static final String RESUME_SHIELD_TAG = "resumeShieldTag";
    /**
     * This always returns false, so no instance signals an error through RxResult.
     */
    @Override
    public boolean isRxError() {
        return false;
    }

    String resumeId;
    String userId;
    boolean admin;
    boolean deleted;
    boolean shield;

    @Override
    protected void parseData(JSONObject data) throws JSONException {
        setAdmin(data.getInt("is_admin") == 1);
        setDeleted(data.getInt("is_delete") == 1);
        setShield(data.getInt("is_shield") == 1);

        setResumeId(data.optString("jianli_id"));
        setUserId(data.getString("user_id"));
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isShield() {
        return shield;
    }

    public void setShield(boolean shield) {
        this.shield = shield;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is written as one byte, 1 or 0, because the parcel code uses writeByte rather
     * than a boolean write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resumeId);
        dest.writeString(this.userId);
        dest.writeByte(this.admin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shield ? (byte) 1 : (byte) 0);
    }

    public CloudResumeStatusModel() {
    }

    /**
     * A byte is read as true for any non-zero value, in the same order that writeToParcel writes:
     * the two strings, then admin, deleted and shield.
     */
    protected CloudResumeStatusModel(Parcel in) {
        this.resumeId = in.readString();
        this.userId = in.readString();
        this.admin = in.readByte() != 0;
        this.deleted = in.readByte() != 0;
        this.shield = in.readByte() != 0;
    }

    public static final Creator<CloudResumeStatusModel> CREATOR = new Creator<CloudResumeStatusModel>() {
        @Override
        public CloudResumeStatusModel createFromParcel(Parcel source) {
            return new CloudResumeStatusModel(source);
        }

        @Override
        public CloudResumeStatusModel[] newArray(int size) {
            return new CloudResumeStatusModel[size];
        }
    };
}
