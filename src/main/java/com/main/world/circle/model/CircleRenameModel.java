/*
 * Carries the result of a rename request: order id, money, subject, counts and time values, filled
 * from the response's data object by parseData. Most of these fields are parcelled, and rebuilding
 * goes through RenameModelCreator, which calls the Parcel constructor. Its read order must match
 * writeToParcel.
 */
package com.main.world.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import kotlin.NotImplementedError;

import org.json.JSONObject;

public final class CircleRenameModel extends BaseResponse implements Parcelable, RxResult {
    public static final CircleRenameParser Companion = new CircleRenameParser(null);
    
    /**
     * The creator lives in its own class, whose package-private constructor limits instantiation
     * to this package.
     */
    public static final Parcelable.Creator<CircleRenameModel> CREATOR = new RenameModelCreator();
    private int count;
    /**
     * String fields start as "" instead of null, so getters return "" before any parsing happens.
     */
    private String money = "";
    private String next_str = "";
    private long now;
    private int next;
    private String order_id = "";
    /**
     * Filled from the "message" key but not parcelled, so a restored copy holds "".
     */
    private String reNameMessage = "";
    private String subject = "";
    private int total;
    
    public CircleRenameModel() {}
    
    public CircleRenameModel(boolean state, int code, String message)
    {
        super(state, code, message);
    }
    
    /**
     * Reads fields in writeToParcel's order; reNameMessage is skipped on both sides.
     */
    protected CircleRenameModel(Parcel parcel)
    {
        this.order_id = parcel.readString();
        this.money = parcel.readString();
        this.next = parcel.readInt();
        this.next_str = parcel.readString();
        this.subject = parcel.readString();
        this.total = parcel.readInt();
        this.count = parcel.readInt();
        this.now = parcel.readLong();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }
    
    public final String getMoney()
	{
        return this.money;
    }

    public final void setMoney(String money)
	{
        this.money = money;
    }
    
    public final String getNextStr()
	{
        return this.next_str;
    }
    
    public final String getOrderId() 
	{
        return this.order_id;
    }

    public final void setOrderId(String orderId)
	{
        this.order_id = orderId;
    }
    
    public final String getSubject()
	{
        return this.subject;
    }
    
    public final int getTotal()
	{
        return this.total;
    }
    
    @Override // com.main.common.component.base.RxResult
    public boolean isRxError() {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }
    
    @Override // com.main.common.component.base.MVP.BaseResponse
    protected void parseData(JSONObject dataObj) 
	{
        // opt* calls never throw on a missing key: strings become "", ints 0 and the long 0L,
        // which replaces the declared defaults.
        this.order_id = dataObj.optString("order_id");
        this.money = dataObj.optString("money");
        this.count = dataObj.optInt("count");
        this.now = dataObj.optLong("now");
        this.next = dataObj.optInt("next");
        this.next_str = dataObj.optString("next_str");
        this.subject = dataObj.optString("subject");
        this.reNameMessage = dataObj.optString("message");
        this.total = dataObj.optInt("total");
    }
    
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        // The order here defines the Parcel layout that the Parcel constructor reads back.
        dest.writeString(order_id);
        dest.writeString(money);
        dest.writeInt(next);
        dest.writeString(next_str);
        dest.writeString(subject);
        dest.writeInt(total);
        dest.writeInt(count);
        dest.writeLong(now);
    }
}
