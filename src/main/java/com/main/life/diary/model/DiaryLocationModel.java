/*
 * Plain holder for a diary location. DiaryDetailModel fills it from the first "maps" entry, with
 * the latitude and longitude kept as separate strings and also joined into latLng.
 */
package com.main.life.diary.model;

public class DiaryLocationModel {

    private String location;
    /**
     * Built as "longitude,latitude", longitude first, for example "116.4,39.9".
     */
    private String latLng;
    private String longitude;
    private String latitude;
    private String mid;
    private String address;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatLng() {
        return latLng;
    }

    public void setLatLng(String latLng) {
        this.latLng = latLng;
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

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
