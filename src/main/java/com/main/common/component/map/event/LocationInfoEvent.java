/*
 * Carries one chosen place (name, address, coordinates as text, picture, mid and sign) as an event
 * object. postLocationInfo fills a fresh instance through the setters and hands it to
 * EventBusUtils, and the map fragments call it after a selection. fillFromJson loads the same
 * fields from a JSON reply, and toOfficeLocation turns them into the calendar model. The
 * Parcelable members let the object cross Android component boundaries.
 */
package com.main.common.component.map.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.main.common.utils.EventBusUtils;
import com.main.life.calendar.model.OfficeLocation;

import org.json.JSONObject;

public class LocationInfoEvent implements Parcelable {

    /**
     * <className>LocationInfoEvent</className>
     * <description>发布统一位置信息</description>
     */
    public String addressName;
    public String addressDetail;
    public String longitude;
    public String latitude;
    public String positionPic;
    public String mid;
    public String sign;

    public LocationInfoEvent() {

    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setPositionPic(String positionPic) {
        this.positionPic = positionPic;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public LocationInfoEvent(String addressName, String addressDetail, String longitude, String latitude, String pic, String mid, String sign) {
        this.addressName = addressName;
        this.addressDetail = addressDetail;
        this.longitude = longitude;
        this.latitude = latitude;
        this.positionPic = pic;
        this.mid = mid;
        this.sign = sign;
    }

    /**
     * Argument order differs from the constructor's first two parameters: name is the place title
     * and address the detail text. Every field is set, including positionPic and sign, before the
     * event is posted.
     */
    public static void postLocationInfo(String name, String address, String longitude, String latitude, String pic, String mid, String sign) {
        LocationInfoEvent event = new LocationInfoEvent();
        event.setAddressDetail(address);
        event.setAddressName(name);
        event.setLongitude(longitude);
        event.setLatitude(latitude);
        event.setPositionPic(pic);
        event.setMid(mid);
        event.setSign(sign);
        EventBusUtils.post(event);
    }

    /**
     * Double.parseDouble throws NumberFormatException on a blank or non-numeric coordinate and
     * NullPointerException on null. For example, an instance filled from JSON without "latitude"
     * holds "" and fails here.
     */
    public OfficeLocation toOfficeLocation() {
        return new OfficeLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), addressName, mid, addressDetail);
    }


    /**
     * A null object leaves every field unchanged. positionPic and sign are never touched here, so
     * they keep earlier values. Missing "location" or "address" falls back to the literal shown,
     * while missing coordinates or mid become empty strings.
     */
    public void fillFromJson(JSONObject object) {
        if (object != null) {
            addressName = object.optString("location", "无");
            addressDetail = object.optString("address", "无");
            longitude = object.optString("longitude");
            latitude = object.optString("latitude");
            mid = object.optString("mid");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.addressName);
        dest.writeString(this.addressDetail);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.positionPic);
        dest.writeString(this.mid);
        dest.writeString(this.sign);
    }

    protected LocationInfoEvent(Parcel in) {
        this.addressName = in.readString();
        this.addressDetail = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.positionPic = in.readString();
        this.mid = in.readString();
        this.sign = in.readString();
    }

    /**
     * Android uses this static field to rebuild instances and typed arrays when unparcelling, so
     * it must keep this name and stay public static final.
     */
    public static final Creator<LocationInfoEvent> CREATOR = new Creator<LocationInfoEvent>() {
        @Override
        public LocationInfoEvent createFromParcel(Parcel source) {
            return new LocationInfoEvent(source);
        }

        @Override
        public LocationInfoEvent[] newArray(int size) {
            return new LocationInfoEvent[size];
        }
    };
}
