/*
 * Holds a renewal response as a string count, a message and a state flag, parsed directly from a
 * full JSON string in the constructor. It is parcelled in the order count, message, state and
 * rebuilt through CREATOR. It keeps its own message and state fields and overrides the base
 * getters and setters to use them.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleRenewalModel extends BaseResponse implements Parcelable {
    private String count;
    private String message;
    private boolean state;

    public CircleRenewalModel(String jsonData) {
        try {
            // Malformed JSON throws JSONException, which is caught below, so the object is still
            // built with count and message null and state false.
            JSONObject jsonObject = new JSONObject(jsonData);
            // A missing "message" gives "" and a missing "state" gives false.
            setMessage(jsonObject.optString("message"));
            setState(jsonObject.optBoolean("state"));
            if (jsonObject.has("data")) {
                JSONObject dataObj = jsonObject.optJSONObject("data");
                // "data" may be present but not an object
                if (dataObj != null) {
                    // The count is kept as a string, so a numeric 2 in the JSON becomes "2".
                    setCount(dataObj.optString("count"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean isState() {
        return state;
    }

    @Override
    public void setState(boolean state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads: count, message, then state as a 1 or
        // 0 byte.
        dest.writeString(this.count);
        dest.writeString(this.message);
        dest.writeByte(this.state ? (byte) 1 : (byte) 0);
    }

    protected CircleRenewalModel(Parcel in) {
        this.count = in.readString();
        this.message = in.readString();
        this.state = in.readByte() != 0;
    }

    @Override
    protected void parseData(JSONObject dataObj) {

    }

    /**
     * Rebuilds instances through the Parcel constructor, not through the JSON one.
     */
    public static final Parcelable.Creator<CircleRenewalModel> CREATOR = new Parcelable.Creator<CircleRenewalModel>() {
        @Override
        public CircleRenewalModel createFromParcel(Parcel source) {
            return new CircleRenewalModel(source);
        }

        @Override
        public CircleRenewalModel[] newArray(int size) {
            return new CircleRenewalModel[size];
        }
    };
}
