/*
 * Holds a list of map locations read from a JSON response. parseJson reads "count" and hands each
 * object of the "list" array to a callback that builds a MapDetails and appends it through
 * getList, which creates the list on first use. MapDetails is one place: coordinates as strings,
 * address, name, pic, mid and a current flag. It can be built from a Bundle in three key layouts,
 * from JSON or from a Parcel, and written back to a Parcel for passing between Android components.
 * The Parcel write and read must keep the same field order.
 */
package com.oblefen.androidclient.UI.MapCommonUI.Model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.oblefen.androidclient.Base.MVP.JsonItemCallback;

public class MapCommonLocationList extends BaseLocationResponse {
    /**
     * Stays null until getList or parseJson first touches it, so read it through getList to get a
     * non-null list.
     */
    public List<MapDetails> list;
    public int count;

    public MapCommonLocationList() {
    }

    public MapCommonLocationList(boolean m_data_state, int m_errno, String error) {
        super(m_data_state, m_errno, error);
    }

    public List<MapDetails> getList() {
        if (list == null) {
            list = new ArrayList<MapDetails>();
        }
        return list;
    }

    public int getCount() {
        return count;
    }

    @Override
    protected void parseJson(JSONObject json) {
        // optInt gives 0 when "count" is missing or not a number, and the value is kept as sent
        // without being checked against the list size.
        count = json.optInt("count");
        // Items are appended through getList and the list is never cleared, so parsing twice into
        // one object accumulates items from both responses.
        parseJsonArray(json.optJSONArray("list"), new JsonItemCallback() {
            @Override
            public void onItem(JSONObject itemJson) {
                getList().add(new MapDetails(itemJson));
            }
        });
    }

    public static class MapDetails implements Parcelable {

        public boolean current;
        public String longitude;
        public String latitude;
        public String address;
        public String name;
        public String pic;
        public String mid;

        /**
         * Uses the same keys as the JSON form, but the caller decides the current flag instead of
         * reading it.
         */
        public MapDetails(Bundle bundle, boolean isCurrent) {
            longitude = bundle.getString("longitude");
            latitude = bundle.getString("latitude");
            address = bundle.getString("address");
            name = bundle.getString("name");
            pic = bundle.getString("pic");
            mid = bundle.getString("mid");
            current = isCurrent;
        }

        /**
         * Bundle.getBoolean returns false when "is_current" is absent, so such a bundle yields a
         * non-current place.
         */
        public MapDetails(Bundle bundle) {
            longitude = bundle.getString("longitude");
            latitude = bundle.getString("latitude");
            address = bundle.getString("address");
            name = bundle.getString("name");
            pic = bundle.getString("pic");
            mid = bundle.getString("mid");
            current = bundle.getBoolean("is_current");
        }

        /**
         * Reads a different key set, the "att" prefixed coordinates and address plus
         * "defaultName". pic becomes an empty string, mid comes from the argument and the place is
         * always marked current.
         */
        public MapDetails(Bundle bundle, String mid) {
            longitude = bundle.getString("attLongitude");
            latitude = bundle.getString("attLatitude");
            address = bundle.getString("attLocationAddr");
            name = bundle.getString("defaultName");
            pic = "";
            this.mid = mid;
            current = true;
        }

        /**
         * optString returns "" for missing keys, so fields are never null here, while the Bundle
         * constructors leave null for absent keys.
         */
        public MapDetails(JSONObject json) {
            longitude = json.optString("longitude");
            latitude = json.optString("latitude");
            address = json.optString("address");
            name = json.optString("name");
            pic = json.optString("pic");
            mid = json.optString("mid");
            // Only the integer 1 marks the place current; 0, any other number or a missing key
            // gives false.
            current = json.optInt("is_current") == 1;
        }

        public MapDetails() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads these six strings back in exactly this order, so any
            // change must be made in both places.
            dest.writeString(this.longitude);
            dest.writeString(this.latitude);
            dest.writeString(this.address);
            dest.writeString(this.name);
            dest.writeString(this.pic);
            dest.writeString(this.mid);
            // 0 means current, 1 means not current
            dest.writeByte(current ? (byte) 0 : (byte) 1);
        }

        protected MapDetails(Parcel in) {
            this.longitude = in.readString();
            this.latitude = in.readString();
            this.address = in.readString();
            this.name = in.readString();
            this.pic = in.readString();
            this.mid = in.readString();
            // Inverts the encoding used in writeToParcel: byte 0 gives true and byte 1 gives
            // false.
            this.current = in.readByte() != 1;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public String getMid() {
            return mid;
        }

        public void setCurrent(boolean b) {
            current = b;
        }

        /**
         * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor.
         */
        public static final Creator<MapDetails> CREATOR = new Creator<MapDetails>() {
            @Override
            public MapDetails createFromParcel(Parcel source) {
                return new MapDetails(source);
            }

            @Override
            public MapDetails[] newArray(int size) {
                return new MapDetails[size];
            }
        };
    }
}
