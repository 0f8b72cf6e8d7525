/*
 * Holds a picked location: latitude and longitude, a place name, an address and an optional mid.
 * It moves between components as a Parcelable or as a Bundle of strings built by toBundle.
 */
package com.melverel.calendar.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class OfficeLocation implements Parcelable {
    private double mLatitude = 0;
    private double mLongitude = 0;
    private String location;
    private String mid;
    private String address;

    public OfficeLocation(double lat, double lng, String location, String mid, String address) {
        this.mLatitude = lat;
        this.mLongitude = lng;
        this.location = location;
        this.mid = mid;
        this.address = address;

    }

   /**
    * Reads latitude, longitude, location, mid and address, the same order writeToParcel writes
    * them.
    */
   protected OfficeLocation(Parcel in) {
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
        location = in.readString();
        mid = in.readString();
        address = in.readString();
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getLocation() {
        return location;
    }

    public String getMid() {
        return mid;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
        dest.writeString(location);
        dest.writeString(mid);
        dest.writeString(address);
    }

    public static final Creator<OfficeLocation> CREATOR = new Creator<OfficeLocation>() {
        @Override
        public OfficeLocation createFromParcel(Parcel in) {
            return new OfficeLocation(in);
        }

        @Override
        public OfficeLocation[] newArray(int size) {
            return new OfficeLocation[size];
        }
    };

    /**
     * Leaves mid null, so toBundle then stores a null "mid".
     */
    public OfficeLocation(double lat, double lng, String location, String address) {
        this(lat, lng, location, null, address);
    }

    @Override
    public String toString() {
        return "OfficeLocation{" +
                "mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", location='" + location + '\'' +
                ", mid='" + mid + '\'' +
                ", address='" + address + '\'' +
                '}';
    }

    /**
     * The "location" key puts longitude first: latitude 31.2 with longitude 121.5 gives
     * "121.5,31.2". The place name goes under "name", "pic" is always empty, and the coordinates
     * are also stored separately as strings.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("location", mLongitude + "," + mLatitude);
        bundle.putString("address", address);
        bundle.putString("name", location);
        bundle.putString("pic", "");
        bundle.putString("mid", mid);
        bundle.putString("latitude", String.valueOf(mLatitude));
        bundle.putString("longitude", String.valueOf(mLongitude));
        return bundle;
    }
}
