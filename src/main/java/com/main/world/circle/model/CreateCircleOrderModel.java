/*
 * Holds a circle-creation order: its id, the amount as a double, a subject, the next value as a
 * long and as a string, and three more longs (total, count and now). parseData fills these from
 * JSON, and writeToParcel and the Parcel constructor copy the eight fields in a single fixed
 * order.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

public class CreateCircleOrderModel extends BaseResponse implements Parcelable {
    private String orderId;
    private double money;
    private long next;
    private String nextStr;
    private String subject;
    private long total;
    private long count;
    private long now;

    public CreateCircleOrderModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is string, double, long, string, string, then three longs. It must match
     * writeToParcel, because a Parcel carries no field names.
     */
    protected CreateCircleOrderModel(Parcel in) {
        orderId = in.readString();
        money = in.readDouble();
        next = in.readLong();
        nextStr = in.readString();
        subject = in.readString();
        total = in.readLong();
        count = in.readLong();
        now = in.readLong();
    }

    /**
     * data must not be null. A missing money key gives NaN through optDouble, a missing long key
     * gives 0, and a missing string key gives an empty string. Every call to parseData overwrites
     * all eight fields.
     */
    @Override
    protected void parseData(JSONObject data) {
        orderId = data.optString("order_id");
        money = data.optDouble("money");
        next = data.optLong("next");
        nextStr = data.optString("next_str");
        subject = data.optString("subject");
        total = data.optLong("total");
        count = data.optLong("count");
        now = data.optLong("now");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeDouble(money);
        dest.writeLong(next);
        dest.writeString(nextStr);
        dest.writeString(subject);
        dest.writeLong(total);
        dest.writeLong(count);
        dest.writeLong(now);
    }

    public static final Parcelable.Creator<CreateCircleOrderModel> CREATOR = new Parcelable.Creator<CreateCircleOrderModel>() {
        @Override
        public CreateCircleOrderModel createFromParcel(Parcel in) {
            return new CreateCircleOrderModel(in);
        }

        @Override
        public CreateCircleOrderModel[] newArray(int size) {
            return new CreateCircleOrderModel[size];
        }
    };
}
