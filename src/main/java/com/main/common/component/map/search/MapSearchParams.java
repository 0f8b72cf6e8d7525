/*
 * Holds the arguments for MapPresenter.searchLocation, which reads them back through the getters.
 * Coordinates are given as doubles but kept as strings; unset fields stay 0 or null.
 */
package com.main.common.component.map.search;

public class MapSearchParams {
    private int type;
    private int distance;
    private String latitude;
    private String longitude;
    private String address;
    private int zoom;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * String.valueOf gives Java's double text, e.g. 31.23 becomes "31.23" and 0.00001 becomes
     * "1.0E-5", which is what the request receives.
     */
    public void setLatitude(double latitude) {
        this.latitude = String.valueOf(latitude);
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = String.valueOf(longitude);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }
}
