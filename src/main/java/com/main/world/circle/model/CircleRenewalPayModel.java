/*
 * Holds the result of a circle renewal payment request: an order id, an amount and an expiry, all
 * kept as strings. The base response calls parseData to fill the fields from a JSON object. The
 * fields can also be written to an Android Parcel and rebuilt from one. The Parcel constructor
 * reads the fields in the same order that writeToParcel writes them.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

public class CircleRenewalPayModel extends BaseResponse implements Parcelable {
    private String order_id;
    private String money;
    private String expire;

    public CircleRenewalPayModel() {

    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getOrderId() {
        return order_id;
    }

    public void setOrderId(String order_id) {
        this.order_id = order_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * optString stores an empty string for a missing money or order_id key, but expire is only set
     * when its key exists, so a missing key leaves expire as it was (null on a fresh instance).
     */
    @Override
    protected void parseData(JSONObject data) {
        if (data != null) {
            setMoney(data.optString("money"));
            setOrderId(data.optString("order_id"));

            if (data.has("expire"))
                setExpire(data.optString("expire"));

        }
    }


    /**
     * The read order order_id, money, expire must match writeToParcel exactly, or the values land
     * in the wrong fields.
     */
    protected CircleRenewalPayModel(Parcel in) {
        order_id = in.readString();
        money = in.readString();
        expire = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_id);
        dest.writeString(money);
        dest.writeString(expire);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances passed through a
     * Parcel.
     */
    public static final Creator<CircleRenewalPayModel> CREATOR = new Creator<CircleRenewalPayModel>() {
        @Override
        public CircleRenewalPayModel createFromParcel(Parcel in) {
            return new CircleRenewalPayModel(in);
        }

        @Override
        public CircleRenewalPayModel[] newArray(int size) {
            return new CircleRenewalPayModel[size];
        }
    };


}
