/*
 * Holds a title and a drawable resource id for one VIP settings entry and can be passed between
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the title first
 * and then the id.
 */
package com.main.partner.vip.vip.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VipSettingModel implements Parcelable {
    private String title; //Vip 设置页面需要用到title
    /**
     * A drawable resource id; 0 means none was given.
     */
    private int drawableRes; //Vip 设置页面需要用到的drawableRes

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The title is written before the int. The Parcel constructor reads them back in this same
        // sequence, so changing one side without the other swaps the values.
        dest.writeString(this.title);
        dest.writeInt(this.drawableRes);
    }

    public VipSettingModel(String title, int drawableRes) {
        setTitle(title);
        setDrawableRes(drawableRes);
    }

    protected VipSettingModel(Parcel in) {
        this.title = in.readString();
        this.drawableRes = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild VipSettingModel instances from a
     * Parcel.
     */
    public static final Creator<VipSettingModel> CREATOR = new Creator<VipSettingModel>() {
        @Override
        public VipSettingModel createFromParcel(Parcel source) {
            return new VipSettingModel(source);
        }

        @Override
        public VipSettingModel[] newArray(int size) {
            return new VipSettingModel[size];
        }
    };
}
