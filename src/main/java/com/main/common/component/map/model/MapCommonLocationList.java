package com.main.common.component.map.model;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The places around a point, as the map service lists them: "data" holds "count" (all there
 * are) and "list" (this page).
 */
public class MapCommonLocationList extends MapCommonBaseModel {

    private int totalCount;
    private final List<MapDetails> addresses = new ArrayList<>();

    public MapCommonLocationList() {
    }

    public MapCommonLocationList(boolean state, int code, String message) {
        super(state, code, message);
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<MapDetails> getAddresses() {
        return addresses;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data == null) {
            return;
        }
        totalCount = data.optInt("count");
        parseJsonArray(data.optJSONArray("list"), json -> addresses.add(new MapDetails(json)));
    }

    /** One place: name, address, position, picture and id; is_current marks the chosen one. */
    public static class MapDetails {
        public String name;
        public String address;
        public String latitude;
        public String longitude;
        public String pic;
        public String mid;
        public boolean is_current;

        public MapDetails() {
        }

        MapDetails(JSONObject json) {
            name = json.optString("name");
            address = json.optString("address");
            latitude = json.optString("latitude");
            longitude = json.optString("longitude");
            pic = json.optString("pic");
            mid = json.optString("mid");
        }

        /** The place a screen was opened with (keys name, address, latitude, longitude, pic, mid). */
        public MapDetails(Bundle model, boolean isCurrent) {
            name = model.getString("name");
            address = model.getString("address");
            latitude = model.getString("latitude");
            longitude = model.getString("longitude");
            pic = model.getString("pic");
            mid = model.getString("mid");
            is_current = isCurrent;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getPic() {
            return pic;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setIs_current(boolean is_current) {
            this.is_current = is_current;
        }
    }
}
