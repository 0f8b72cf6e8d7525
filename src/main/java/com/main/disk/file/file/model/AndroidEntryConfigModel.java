/*
 * Holds a server reply that configures entry points: two integer open flags, a title and several
 * URLs. The string constructor lets BaseResponse parse the common envelope from the raw JSON. It
 * then parses the same text again to pull the fields out of its "data" object. The three-argument
 * constructor builds a bare status result and sets none of the data fields. Only some of the
 * fields have getters here.
 */
package com.main.disk.file.file.model;

import com.main.world.circle.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidEntryConfigModel extends BaseResponse {
    private int homeOpen;
    private int myOpen;
    private String title;
    private String homeUrl;
    private String androidUrl;
    private String smallUrl;
    private String myUrl;
    private String androidLongUrl;
    private String androidLongKgUrl;

    public AndroidEntryConfigModel(boolean state, int code, String message) {
        super(state, code, message);
    }

    /**
     * Throws JSONException when jsonStr is not a JSON object, because new JSONObject rejects it. A
     * missing or non-object "data" leaves every field at its default, 0 or null.
     */
    public AndroidEntryConfigModel(String jsonStr) throws JSONException {
        super(jsonStr);
        JSONObject json = new JSONObject(jsonStr);
        JSONObject dataObj = json.optJSONObject("data");
        if (dataObj != null) {
            // optString and optInt return "" and 0 for absent keys, so a partial "data" object
            // yields empty URLs and zero flags rather than nulls.
            setTitle(dataObj.optString("title"));
            setHomeOpen(dataObj.optInt("is_android_hone_open"));
            setHomeUrl(dataObj.optString("home_url"));
            setAndroidUrl(dataObj.optString("android"));
            setSmallUrl(dataObj.optString("small"));
            setMyOpen(dataObj.optInt("is_android_my_open"));
            setMyUrl(dataObj.optString("my_url"));
            setAndroidLongUrl(dataObj.optString("android_long"));
            setAndroidLongKgUrl(dataObj.optString("android_long_kg"));
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHomeOpen() {
        return homeOpen;
    }

    public void setHomeOpen(int homeOpen) {
        this.homeOpen = homeOpen;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public void setMyOpen(int myOpen) {
        this.myOpen = myOpen;
    }

    public void setMyUrl(String myUrl) {
        this.myUrl = myUrl;
    }

    public void setAndroidLongUrl(String androidLongUrl) {
        this.androidLongUrl = androidLongUrl;
    }

    public void setAndroidLongKgUrl(String androidLongKgUrl) {
        this.androidLongKgUrl = androidLongKgUrl;
    }
}
