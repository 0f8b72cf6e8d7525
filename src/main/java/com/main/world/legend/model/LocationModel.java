/*
 * A plain location record holding latitude, longitude, a marker id, an address and a location
 * string. fromJson builds one from a JSON object in a single step, and the setters can fill or
 * change it afterwards.
 */
package com.main.world.legend.model;

import org.json.JSONObject;

/**
 * 地址定位
 *
 */

public class LocationModel {

    private double latitude; //纬度

    private double longitude;//经度

    private String markerId; //地址ID

    private String address; //地址名称

    /**
     * Separate from address, and filled from the "location" key.
     */
    private String location;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getMarkerId() {
        return markerId;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * The argument must not be null. Missing coordinates become NaN, because optDouble without a
     * fallback returns NaN, and missing strings become empty.
     */
    public static LocationModel fromJson(JSONObject jsonObject) {
        LocationModel locationModel = new LocationModel();
        locationModel.setLatitude(jsonObject.optDouble("latitude"));
        locationModel.setLongitude(jsonObject.optDouble("longitude"));
        // The marker id comes from the short key "mid".
        locationModel.setMarkerId(jsonObject.optString("mid"));
        locationModel.setLocation(jsonObject.optString("location"));
        locationModel.setAddress(jsonObject.optString("address"));
        return locationModel;
    }
}
