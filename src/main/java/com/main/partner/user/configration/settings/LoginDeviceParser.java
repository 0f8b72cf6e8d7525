/*
 * Turns the login-device reply into a LoginDeviceList. parseResult reads "state" as an int, so
 * only numeric 1 or the text "1" counts as success, and a boolean true reads as 0. On success it
 * fills the last-login info from "data.last" and the items from "data.list" through
 * parseDeviceList; otherwise it copies "message". A null reply returns an empty list with its
 * default state.
 */
package com.main.partner.user.configration.settings;

import java.util.ArrayList;

import com.oblefen.androidclient.network.BaseCipherParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginDeviceParser extends BaseCipherParams<LoginDeviceList> {
    public LoginDeviceList parseResult(JSONObject json) throws JSONException {
        LoginDeviceList result = new LoginDeviceList();
        if (json != null) {
            int ret = json.optInt("state");
            result.setState(ret == 1);
            if (ret == 1) {
                JSONObject data = json.optJSONObject("data");
                result.setLastLogin(LastLoginInfo.fromJson(data.optJSONObject("last")));
                result.setItems(parseDeviceList(data.optJSONArray("list")));
            } else {
                result.setMessage(json.optString("message"));
            }
        }
        return result;

    }

    public ArrayList<LoginDevice> parseDeviceList(JSONArray list) throws JSONException {
        ArrayList<LoginDevice> items = new ArrayList<>();
        // getJSONObject throws JSONException for any element that is not an object, and the
        // exception propagates out of parseResult.
        for (int i = 0; i < list.length(); i++) {
            JSONObject object = list.getJSONObject(i);
            LoginDevice item = new LoginDevice();
            item.setDevice(object.optString("device"));
            item.setName(object.optString("name"));
            item.setSsoent(object.optString("ssoent"));
            item.setUserId(object.optString("user_id"));
            item.setUpdateTime(object.optLong("utime"));
            // Only an "is_current" of 1 marks the device as current, and that flag drives
            // LoginDevice ordering.
            item.setCurrent(object.optInt("is_current") == 1);
            item.setIcon(object.optString("icon"));
            item.setDesc(object.optString("desc"));
            item.setIp(object.optString("ip"));
            item.setCity(object.optString("city"));
            // Inverted meaning: "is_unusual" 0 or missing gives safe = true, while 1 gives false.
            item.setSafe(object.optInt("is_unusual") == 0);
            items.add(item);
        }
        return items;
    }
}
