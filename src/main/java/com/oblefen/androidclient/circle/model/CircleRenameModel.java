/*
 * Parses a JSON data object carrying an order id, a money amount, count, now, next, next_str,
 * subject, message and total, and exposes several of them through getters. Companion.fromResponse
 * builds an empty model and hands the raw response string to the inherited parse method. The class
 * is also Parcelable, but writeToParcel and the Parcel constructor carry eight fields and skip
 * message. The string fields start as "" and are set only through Kotlin Intrinsics null checks,
 * so once the object is built these fields cannot be null.
 */
package com.oblefen.androidclient.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.oblefen.androidclient.Base.MVP.BaseJsonModel;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class CircleRenameModel extends BaseJsonModel implements Parcelable {
    private String orderId = "";
    private String money = "";
    private int next;
    private String nextStr = "";
    private String subject = "";
    private int total;
    private String message = "";
    private int count;
    private long now;

    public CircleRenameModel() {
    }

    /**
     * The base class receives message first, because the super call must come before any other
     * statement; only after that does the null check run and throw if message is null.
     */
    public CircleRenameModel(boolean state, int code, String message) {
        super(state, code, message);
        Intrinsics.checkParameterIsNotNull(message, "message");
    }

    /**
     * Throws if given null, which keeps orderId non-null; setMoney below follows the same rule.
     */
    public final void setOrderId(String s) {
        Intrinsics.checkParameterIsNotNull(s, "<set-?>");
        this.orderId = s;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final void setMoney(String s) {
        Intrinsics.checkParameterIsNotNull(s, "<set-?>");
        this.money = s;
    }

    public final String getMoney() {
        return this.money;
    }

    public final String getNextStr() {
        return this.nextStr;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final int getTotal() {
        return this.total;
    }

    @Override
    protected void parseData(JSONObject dataObj) {
        // A null dataObj throws here, before any field changes.
        Intrinsics.checkParameterIsNotNull(dataObj, "dataObj");
        // optString returns "" for a missing key, so each following null check passes. The int and
        // long keys fall back to 0.
        String s = dataObj.optString("order_id");
        Intrinsics.checkExpressionValueIsNotNull(s, "dataObj.optString(\"order_id\")");
        this.orderId = s;
        String s2 = dataObj.optString("money");
        Intrinsics.checkExpressionValueIsNotNull(s2, "dataObj.optString(\"money\")");
        this.money = s2;
        this.count = dataObj.optInt("count");
        this.now = dataObj.optLong("now");
        this.next = dataObj.optInt("next");
        String s3 = dataObj.optString("next_str");
        Intrinsics.checkExpressionValueIsNotNull(s3, "dataObj.optString(\"next_str\")");
        this.nextStr = s3;
        String s4 = dataObj.optString("subject");
        Intrinsics.checkExpressionValueIsNotNull(s4, "dataObj.optString(\"subject\")");
        this.subject = s4;
        String s5 = dataObj.optString("message");
        Intrinsics.checkExpressionValueIsNotNull(s5, "dataObj.optString(\"message\")");
        // The message is stored here, but writeToParcel leaves it out, so a parcelled copy keeps
        // its initial "".
        this.message = s5;
        this.total = dataObj.optInt("total");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        // Writes orderId, money, next, nextStr, subject, total, count and now; the Parcel
        // constructor must read them back in exactly this order.
        dest.writeString(this.orderId);
        dest.writeString(this.money);
        dest.writeInt(this.next);
        dest.writeString(this.nextStr);
        dest.writeString(this.subject);
        dest.writeInt(this.total);
        dest.writeInt(this.count);
        dest.writeLong(this.now);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Rejects a null response with an exception; otherwise it returns a new model filled by
         * the inherited parse method.
         */
        public final CircleRenameModel fromResponse(String response) {
            Intrinsics.checkParameterIsNotNull(response, "response");
            CircleRenameModel res = new CircleRenameModel();
            res.parse(response);
            return res;
        }
    }

    protected CircleRenameModel(Parcel in) {
        Intrinsics.checkParameterIsNotNull(in, "in");
        // A null string read from the parcel fails this check with an exception instead of leaving
        // a null field.
        String s = in.readString();
        Intrinsics.checkExpressionValueIsNotNull(s, "`in`.readString()");
        this.orderId = s;
        String s2 = in.readString();
        Intrinsics.checkExpressionValueIsNotNull(s2, "`in`.readString()");
        this.money = s2;
        this.next = in.readInt();
        String s3 = in.readString();
        Intrinsics.checkExpressionValueIsNotNull(s3, "`in`.readString()");
        this.nextStr = s3;
        String s4 = in.readString();
        Intrinsics.checkExpressionValueIsNotNull(s4, "`in`.readString()");
        this.subject = s4;
        this.total = in.readInt();
        this.count = in.readInt();
        this.now = in.readLong();
    }

    /**
     * A raw Creator is cast to the typed one. It rebuilds instances through the Parcel constructor
     * after a null check on the parcel.
     */
    public static final Creator<CircleRenameModel> CREATOR = ((Creator) new Creator() {
        public CircleRenameModel createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            return new CircleRenameModel(in);
        }

        public CircleRenameModel[] newArray(int size) {
            return new CircleRenameModel[size];
        }
    });
    /**
     * Static holder, so callers use CircleRenameModel.COMPANION.fromResponse(json).
     */
    public static final Companion COMPANION = new Companion();
}
