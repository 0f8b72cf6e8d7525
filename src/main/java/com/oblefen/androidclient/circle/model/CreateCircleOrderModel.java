/*
 * Holds the result of creating a circle order. parseJson fills it from a JSON object, and it is
 * passed between Android components as a Parcelable. Its Parcel reader and writer must keep the
 * same field order.
 */
package com.oblefen.androidclient.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.Base.MVP.BaseJsonModel;

import org.json.JSONObject;

public class CreateCircleOrderModel extends BaseJsonModel implements Parcelable {
    private String orderId;
    private double money;
    private long nextTime;
    private String nextTimeText;
    private String subject;
    private long total;
    private long count;
    private long currentTime;

	public CreateCircleOrderModel(){}

    public static final Creator<CreateCircleOrderModel> CREATOR = new Creator<CreateCircleOrderModel>() {
        @Override
        public CreateCircleOrderModel createFromParcel(Parcel source) {
            return new CreateCircleOrderModel(source);
        }

        @Override
        public CreateCircleOrderModel[] newArray(int size) {
            return new CreateCircleOrderModel[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Swapping two reads of the
     * same type silently swaps their values, and a type mismatch corrupts every field read after
     * it.
     */
    protected CreateCircleOrderModel(Parcel in){
        this.orderId = in.readString();
        this.money = in.readDouble();
        this.nextTime = in.readLong();
        this.nextTimeText = in.readString();
        this.subject = in.readString();
        this.total = in.readLong();
        this.count = in.readLong();
        this.currentTime = in.readLong();
    }

    /**
     * A missing key falls back to the org.json default: an empty string for text, 0 for longs and
     * NaN for money. For example {"money":9.9} gives money 9.9, orderId empty and nextTime 0.
     */
    @Override
    protected void parseJson(JSONObject data) {
        this.orderId = data.optString("order_id");
        this.money = data.optDouble("money");
        this.nextTime = data.optLong("next");
        this.nextTimeText = data.optString("next_str");
        this.subject = data.optString("subject");
        this.total = data.optLong("total");
        this.count = data.optLong("count");
        this.currentTime = data.optLong("now");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeDouble(money);
        dest.writeLong(nextTime);
        dest.writeString(nextTimeText);
        dest.writeString(subject);
        dest.writeLong(total);
        dest.writeLong(count);
        dest.writeLong(currentTime);
    }
}
