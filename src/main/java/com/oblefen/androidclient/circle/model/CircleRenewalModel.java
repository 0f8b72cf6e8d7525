/*
 * Parses an entire JSON response in its constructor rather than through parseData, which is empty.
 * It reads message and state from the top level and a count string from the data object. The
 * overridden getters and setters for message and state read and write this class's own fields. It
 * parcels count, message and state in that order.
 */
package com.oblefen.androidclient.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.Base.MVP.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleRenewalModel extends BaseJsonModel implements Parcelable {
    private String message;
    private boolean state;
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Returns this class's own message field, which the constructor fills from the top-level
     * "message" key.
     */
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void parseData(JSONObject dataObj) {

    }

    @Override
    public boolean isState() {
        return state;
    }

    @Override
    public void setState(boolean state) {
        this.state = state;
    }

    public CircleRenewalModel(String json) {
        try {
            // Only this line can throw JSONException, because the opt calls never do. Malformed
            // input therefore leaves message null, state false and count null.
            JSONObject obj = new JSONObject(json);
            setMessage(obj.optString("message"));
            setState(obj.optBoolean("state"));
            // count is set only when a "data" key is present and holds an object. Otherwise it stays null.
            if (obj.has("data")) {
                JSONObject dataObj = obj.optJSONObject("data");
                if (dataObj != null) {
                    setCount(dataObj.optString("count"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order count, message, state must match the reads in the Parcel constructor.
        dest.writeString(this.count);
        dest.writeString(this.message);
        dest.writeByte(this.state ? (byte) 1 : (byte) 0);
    }

    protected CircleRenewalModel(Parcel in) {
        this.count = in.readString();
        this.message = in.readString();
        this.state = in.readByte() != 0;
    }

    public static final Creator<CircleRenewalModel> CREATOR = new Creator<CircleRenewalModel>() {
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
