/*
 * Holds one coupon as plain string fields and can be passed between Android components as a
 * Parcelable. Gson fills it by field name in the list and claim responses, so each field name must
 * match its JSON key exactly. writeToParcel and the Parcel constructor move the fields in one
 * fixed sequence, and CREATOR rebuilds instances from a Parcel.
 */
package com.main.partner.vip.vip.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券
 * "status": "1" 可用, "2" / "3" 不可用
 */
public class VipCouponDetailModel implements Parcelable {

    /**
     * Field names follow the server's snake_case keys. Renaming a field without a Gson name
     * annotation silently leaves it null after parsing.
     */
    private String coupon_id;
    private String coupon_type_code;
    private String name;
    private String desc;
    /**
     * The amount fields are kept as raw text, and nothing here converts them to numbers, so
     * callers must parse them and handle empty or null values.
     */
    private String cash_cny;
    private String cash_usd;
    private String cash_fengbi;
    private String cash_point;
    /**
     * Times are stored exactly as the server sends them; no format or time zone is applied here.
     */
    private String start_time;
    private String end_time;
    private String owner_id;
    /**
     * The allowed and banned user id fields are kept as single raw strings; nothing here splits
     * them into separate ids.
     */
    private String allow_uids;
    private String ban_uids;
    private String c_order_type;
    private String c_order_id;
    private String u_order_type;
    private String u_order_id;
    private String to_user_id;
    /**
     * "1" marks a usable coupon and "2" or "3" an unusable one. VipCouponListModel filters on
     * these exact strings, so any other value appears in neither of its lists.
     */
    private String status;
    private String get_time;
    private String used_time;
    private String note_desc;
    private String note_data;
    private String create_time;
    private String update_time;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_type_code() {
        return coupon_type_code;
    }

    public void setCoupon_type_code(String coupon_type_code) {
        this.coupon_type_code = coupon_type_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCash_cny() {
        return cash_cny;
    }

    public void setCash_cny(String cash_cny) {
        this.cash_cny = cash_cny;
    }

    public String getCash_usd() {
        return cash_usd;
    }

    public void setCash_usd(String cash_usd) {
        this.cash_usd = cash_usd;
    }

    public String getCash_fengbi() {
        return cash_fengbi;
    }

    public void setCash_fengbi(String cash_fengbi) {
        this.cash_fengbi = cash_fengbi;
    }

    public String getCash_point() {
        return cash_point;
    }

    public void setCash_point(String cash_point) {
        this.cash_point = cash_point;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getAllow_uids() {
        return allow_uids;
    }

    public void setAllow_uids(String allow_uids) {
        this.allow_uids = allow_uids;
    }

    public String getBan_uids() {
        return ban_uids;
    }

    public void setBan_uids(String ban_uids) {
        this.ban_uids = ban_uids;
    }

    public String getC_order_type() {
        return c_order_type;
    }

    public void setC_order_type(String c_order_type) {
        this.c_order_type = c_order_type;
    }

    public String getC_order_id() {
        return c_order_id;
    }

    public void setC_order_id(String c_order_id) {
        this.c_order_id = c_order_id;
    }

    public String getU_order_type() {
        return u_order_type;
    }

    public void setU_order_type(String u_order_type) {
        this.u_order_type = u_order_type;
    }

    public String getU_order_id() {
        return u_order_id;
    }

    public void setU_order_id(String u_order_id) {
        this.u_order_id = u_order_id;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGet_time() {
        return get_time;
    }

    public void setGet_time(String get_time) {
        this.get_time = get_time;
    }

    public String getUsed_time() {
        return used_time;
    }

    public void setUsed_time(String used_time) {
        this.used_time = used_time;
    }

    public String getNote_desc() {
        return note_desc;
    }

    public void setNote_desc(String note_desc) {
        this.note_desc = note_desc;
    }

    public String getNote_data() {
        return note_data;
    }

    public void setNote_data(String note_data) {
        this.note_data = note_data;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }


    /**
     * Returns 0 because only strings are written and no file descriptors travel in the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence must stay identical to the read sequence in the Parcel constructor.
        // Adding, removing or reordering a field on one side only shifts every later value into
        // the wrong field. writeString also accepts null, which reads back as null.
        dest.writeString(this.coupon_id);
        dest.writeString(this.coupon_type_code);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.cash_cny);
        dest.writeString(this.cash_usd);
        dest.writeString(this.cash_fengbi);
        dest.writeString(this.cash_point);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.owner_id);
        dest.writeString(this.allow_uids);
        dest.writeString(this.ban_uids);
        dest.writeString(this.c_order_type);
        dest.writeString(this.c_order_id);
        dest.writeString(this.u_order_type);
        dest.writeString(this.u_order_id);
        dest.writeString(this.to_user_id);
        dest.writeString(this.status);
        dest.writeString(this.get_time);
        dest.writeString(this.used_time);
        dest.writeString(this.note_desc);
        dest.writeString(this.note_data);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
    }

    /**
     * A no-argument constructor for creating an empty coupon and filling it through the setters.
     */
    public VipCouponDetailModel() {

    }
    /**
     * Reads the fields in the same sequence writeToParcel wrote them.
     */
    protected VipCouponDetailModel(Parcel in) {
        this.coupon_id = in.readString();
        this.coupon_type_code = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        this.cash_cny = in.readString();
        this.cash_usd = in.readString();
        this.cash_fengbi = in.readString();
        this.cash_point = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.owner_id = in.readString();
        this.allow_uids = in.readString();
        this.ban_uids = in.readString();
        this.c_order_type = in.readString();
        this.c_order_id = in.readString();
        this.u_order_type = in.readString();
        this.u_order_id = in.readString();
        this.to_user_id = in.readString();
        this.status = in.readString();
        this.get_time = in.readString();
        this.used_time = in.readString();
        this.note_desc = in.readString();
        this.note_data = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparceling, so it must keep
     * that name and stay public static final.
     */
    public static final Parcelable.Creator<VipCouponDetailModel> CREATOR = new Parcelable.Creator<VipCouponDetailModel>() {
        @Override
        public VipCouponDetailModel createFromParcel(Parcel source) {
            return new VipCouponDetailModel(source);
        }

        @Override
        public VipCouponDetailModel[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new VipCouponDetailModel[size];
        }
    };
}
