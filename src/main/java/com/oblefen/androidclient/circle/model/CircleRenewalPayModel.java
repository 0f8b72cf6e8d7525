/*
 * Holds a payment response with order id, money and expire strings. parseData fills them from a
 * data object, and they travel between components as a Parcelable in the order money, orderId,
 * expire.
 */
package com.oblefen.androidclient.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.Base.MVP.BaseJsonModel;

import org.json.JSONObject;

/**
 * 圈子续费支付
 */

public class CircleRenewalPayModel extends BaseJsonModel implements Parcelable {
    private String expire;
    private String money;
    private String orderId;

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Leaves all three fields null until parseData runs.
     */
    public CircleRenewalPayModel() {

    }

    protected CircleRenewalPayModel(Parcel in) {
        // Reads money, orderId and expire in the same order writeToParcel writes them; changing
        // one side alone would mix up the values.
        money = in.readString();
        orderId = in.readString();
        expire = in.readString();
    }

    @Override
    protected void parseData(JSONObject dataObj) {
        // A null dataObj leaves all three fields as they were.
        if (dataObj != null) {
            setOrderId(dataObj.optString("order_id"));
            setMoney(dataObj.optString("money"));
            // expire is set only when the key exists. Worked example:
            // {"order_id":"A1","money":"9.9"} sets orderId and money and leaves expire null.
            if (dataObj.has("expire")) {
                setExpire(dataObj.optString("expire"));
            }
        }
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(money);
        dest.writeString(orderId);
        dest.writeString(expire);
    }
}
