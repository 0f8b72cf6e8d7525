/*
 * Parcelable value for a place: latitude and longitude, a display name kept in location, an id in
 * mid, and an address. Equality and hashing depend on mid alone. The coordinate setters parse
 * text, and toBundle flattens every field into string entries under fixed keys.
 */
package com.main.life.calendar.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class OfficeLocation implements Parcelable {

    /**
     * Both coordinates stay 0.0 when the no-argument constructor is used and the setters are never
     * called.
     */
    private double mLatitude = 0.0;
    private double mLongitude = 0.0;
    private String location;
    private String mid;
    private String address;

    public OfficeLocation() {
    }

    public OfficeLocation(double latitude, double longitude, String location, String mid, String address) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.location = location;
        this.mid = mid;
        this.address = address;
    }

    protected OfficeLocation(Parcel in) {
        // The read order must match writeToParcel: two doubles, then location, mid and address.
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

    public void setLatitude(String mLatitude) {
        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException for null, and the old value is kept in either case.
        this.mLatitude = Double.parseDouble(mLatitude);
    }

    public void setLongitude(String mLongitude) {
        this.mLongitude = Double.parseDouble(mLongitude);
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OfficeLocation location = (OfficeLocation) o;

        // Only mid is compared, so two locations with the same id but different coordinates or
        // names are equal; mid must be non-null on this object. hashCode agrees with this by
        // hashing mid alone.
        return mid.equals(location.mid);
    }

    @Override
    public int hashCode() {
        return mid.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout that the Parcel constructor reads.
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
        dest.writeString(location);
        dest.writeString(mid);
        dest.writeString(address);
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

    public Bundle toBundle(){
        Bundle bundle = new Bundle();
        // The location entry puts longitude before latitude: latitude 39.9 and longitude 116.4
        // give "116.4,39.9". The latitude and longitude entries below repeat each value as text,
        // and pic is always an empty string.
        bundle.putString("location", mLongitude +","+ mLatitude);
        bundle.putString("address", this.address);
        bundle.putString("name", this.location);
        bundle.putString("pic", "");
        bundle.putString("mid", this.mid);
        bundle.putString("latitude", String.valueOf(this.mLatitude));
        bundle.putString("longitude", String.valueOf(this.mLongitude));
        return bundle;
    }
}
