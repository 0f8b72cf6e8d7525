/*
 * Represents one city: its name, code, sort initial and order value. Instances are built from JSON
 * in two modes or restored from a Parcel. getFirstCharacter reduces the sort initial to a single
 * index key.
 */
package com.main.common.component.map.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class MapCommonCityModel implements Parcelable {

    private String cityName;
    private String cityCode;
    private String cityPyInitial;
    private String orderinfo;

    /**
     * When isU0Recent is true, only city and code are read, the initial is a fixed label and
     * orderinfo stays null. Otherwise char_sort and order are read too, and missing keys become
     * empty strings through optString.
     */
    public MapCommonCityModel(JSONObject json, boolean isU0Recent) {
        if (isU0Recent) {
            cityName = json.optString("city");
            cityCode = json.optString("code");
            cityPyInitial = "最近访问成市";
        } else {
            cityName = json.optString("city");

            cityCode = json.optString("code");
            cityPyInitial = json.optString("char_sort");
            orderinfo = json.optString("order");
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields must be written in the same order the Parcel constructor reads them back.
        dest.writeString(this.cityName);
        dest.writeString(this.cityCode);
        dest.writeString(this.cityPyInitial);
        dest.writeString(this.orderinfo);
    }

    protected MapCommonCityModel(Parcel in) {
        this.cityName = in.readString();
        this.cityCode = in.readString();
        this.cityPyInitial = in.readString();
        this.orderinfo = in.readString();
    }

    public static final Creator<MapCommonCityModel> CREATOR = new Creator<MapCommonCityModel>() {
        @Override
        public MapCommonCityModel createFromParcel(Parcel source) {
            return new MapCommonCityModel(source);
        }

        @Override
        public MapCommonCityModel[] newArray(int size) {
            return new MapCommonCityModel[size];
        }
    };

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityPyInitial() {
        return cityPyInitial;
    }

    public void setCityPyInitial(String cityPyInitial) {
        this.cityPyInitial = cityPyInitial;
    }

    public String getOrderinfo() {
        return orderinfo;
    }


    public void setOrderinfo(String orderinfo) {
        this.orderinfo = orderinfo;
    }

    /**
     * Returns "" for a null or empty initial. A Latin letter comes back lowercased, for example
     * "Shanghai" gives "s". A leading '*' stays "*", and anything else, such as a digit or the
     * fixed recent label, gives "#".
     */
    public String getFirstCharacter() {
        if (TextUtils.isEmpty(cityPyInitial)) {
            return "";
        }

        if (!TextUtils.isEmpty(cityPyInitial)) {
            if ((cityPyInitial.charAt(0) <= 'z' && cityPyInitial.charAt(0) >= 'a') || (cityPyInitial.charAt(0) <= 'Z' && cityPyInitial.charAt(0) >= 'A')) {
                return (cityPyInitial.charAt(0) + "").toLowerCase();
            }

            if (cityPyInitial.charAt(0) == '*'){
                return "*";
            }
        }
        return "#";
    }
}
