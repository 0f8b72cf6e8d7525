package com.main.disk.file.discovery.share;

/**
 * The radar screens' last location fix: latitude and longitude, both 0 until a fix arrives.
 */
public class RadarLocationData {
    private double latitude;
    private double longitude;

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
}
