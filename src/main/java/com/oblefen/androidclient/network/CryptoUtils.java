/*
 * Wraps the native m115encode class: encode and decode pass a string and key to it, using the
 * application context when none is given. encodeWithDeviceId adds the device id to a JSON object
 * before encoding its text, and toJsonObject builds JSON from a string map, adding the signed-in
 * user's id when missing. decode turns any failure into an empty string, while encode lets
 * failures propagate.
 */
package com.oblefen.androidclient.network;

import android.content.Context;

import com.android.jni.m115encode;
import com.main.common.utils.DeviceUtils;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CryptoUtils {

    public static String encode(Context cxt, String string, String key) {
        if (cxt == null) {
            cxt = DiskApplication.getInstance().getApplicationContext();
        }
        return new m115encode().Encode(cxt, string, key);
    }

    public static String encodeWithDeviceId(JSONObject json, String key) {
        // A null object yields an empty string without calling the encoder.
        if (json == null) {
            return "";
        }

        Context context = DiskApplication.getInstance().getApplicationContext();
        String deviceId = DeviceUtils.getDeviceId(context);
        try {
            // Mutates the caller's object and replaces any device_id already present.
            json.put("device_id", deviceId);
        } catch (JSONException ignored) {
        }

        String string = json.toString();
        return encode(null, string, key);
    }

    public static String encodeDefault(String string, String key) {
        Context context = DiskApplication.getInstance().getApplicationContext();
        return decode(context, string, key);
    }

    public static String decode(Context cxt, String string, String key) {
        try {
            if (cxt == null) {
                cxt = DiskApplication.getInstance().getApplicationContext();
            }
            return new m115encode().Decode(cxt, string, key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static JSONObject toJsonObject(HashMap<String, String> map) {

        JSONObject json = new JSONObject();

        // Null or empty maps return an empty object and get no user_id.
        if (map == null || map.isEmpty()) {
            return json;
        }

        // The id is also written into the caller's map and skipped when no account is signed in;
        // {"a":"1"} becomes {"a":"1","user_id":id}.
        if (!map.containsKey("user_id")) {
            Account2 account = DiskApplication.getInstance().getAccount();
            if (account != null) {
                map.put("user_id", account.getUserId());
            }
        }

        for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
            try {
                json.put(stringStringEntry.getKey(), stringStringEntry.getValue());
            } catch (JSONException e) {
                // sneakyThrow throws before returning; the throw keyword only tells the compiler
                // this path ends.
                throw sneakyThrow(e);
            }
        }

        return json;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original JSONException
        // propagates unchanged.
        throw (T) thrown;
    }
}
