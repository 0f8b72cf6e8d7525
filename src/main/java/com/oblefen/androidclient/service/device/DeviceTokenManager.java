/*
 * Manages a device token kept in the default SharedPreferences under device_token. getDeviceToken
 * reads it, and unregisterDevice sends it with the user id in a remove_device request.
 * requestDevicePermission creates and stores a token when the phone-state permission request takes
 * its denied path and no token exists yet. The one shared instance comes from DeviceTokenHolder
 * through getInstance.
 */
package com.oblefen.androidclient.service.device;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.partner.user.model.Account2;
import com.main.common.utils.HashUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class DeviceTokenManager {
    /**
     * The constructor is package-private, so code outside this package goes through getInstance
     * and shares the holder's instance.
     */
    DeviceTokenManager() {
    }

    public static DeviceTokenManager getInstance() {
        // The holder class is initialised on first access, so the instance is created lazily on
        // the first call.
        return DeviceTokenHolder.instance;
    }

    public boolean unregisterDevice(Account2 account) throws JSONException {
        // If no token was ever stored, device_token is sent as the empty string.
        String devicetoken = getDeviceToken();
        HashMap<String, String> params = new HashMap<>();
        putUserParams(account, params);
        params.put("method", "remove_device");
        params.put("device_token", devicetoken);
        // Returns whatever postAndCheckState reports. A JSONException from building or posting
        // reaches the caller.
        return DiskApplication.getInstance().getApiClient().postAndCheckState(params);
    }

    private void putUserParams(Account2 account, HashMap<String, String> params) {
        params.put("user_id", account.getUserId());
    }

    public String getDeviceToken() {
        //获取设备唯一devicetoken
        return DiskApplication.getInstance().getDefaultPreferences().getString("device_token", "");
    }

    public void requestDevicePermission() {
        PermissionRequest request = new PermissionRequest(DiskApplication.getInstance());
        request.addPermission(Manifest.permission.READ_PHONE_STATE, DiskApplication.getInstance().getString(R.string.permission_imei_message));
        request.setRationaleListener(new PermissionListener() {
            @Override
            public boolean onPermissionDenied(PermissionRequest permissionRequest, String[] permissions, int currentIndex, int taskSize) {
                // A token is created only in this denied callback and only when none is stored, so
                // this method never replaces an existing token.
                String deviceToken = getDeviceToken();
                if (TextUtils.isEmpty(deviceToken)) {
                    //生成唯一token
                    WifiManager wifiMan = (WifiManager) DiskApplication.getInstance().getSystemService(
                            Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiMan.getConnectionInfo();

                    String macAddress = wifiInfo.getMacAddress();
                    long currentTimeMillis = System.currentTimeMillis();
                    String deviceId;
                    if (!TextUtils.isEmpty(macAddress)) {
                        // The current time is appended before hashing, so the token is not just
                        // the SHA-1 of the MAC.
                        deviceId = HashUtils.sha1(macAddress + currentTimeMillis);
                    } else {
                        // Without a MAC, a UUID is seeded from the hash codes of Build.MODEL and
                        // Build.VERSION.RELEASE, using the text "null" for either one when it is
                        // missing. That UUID is hashed together with the time and an 8-character
                        // random string.
                        String m_szDevIDShort = Build.MODEL != null ? Build.MODEL : "null";
                        String m_szAmount = Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "null";
                        UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), ((long) m_szDevIDShort.hashCode() << 32) | m_szAmount.hashCode());
                        deviceId = deviceUuid.toString();
                        deviceId = HashUtils.sha1(deviceId + currentTimeMillis + generateRandomToken());
                    }

                    SharedPreferences sharedPreferences = DiskApplication.getInstance().getDefaultPreferences();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("device_token", deviceId);
                    // apply writes to disk in the background but updates the in-memory value at
                    // once, so a following getDeviceToken sees the new token.
                    editor.apply();
                }
                return false;
            }

            @Override
            public boolean onPermissionGranted(PermissionRequest permissionRequest, String[] permissions, int currentIndex, int taskSize, boolean lastOnePermission) {
                return true;
            }
        });
        request.start();
    }

    public String generateRandomToken() {
        List<String> stringList = new ArrayList<>();

        // The pool ends up holding 62 single-character strings: 10 digits, then 26 lowercase and
        // 26 uppercase letters.
        for (int i = 0; i < 10; ++i) {
            stringList.add(i + "");
        }

        for (char i = 'a'; i <= 'z'; ++i) {
            stringList.add(i + "");
        }

        for (char i = 'A'; i <= 'Z'; ++i) {
            stringList.add(i + "");
        }

        String token = "";
        for (int i = 0; i < 8; ++i) {
            // Math.random is below 1, so idx lies in 0..size-1. Removing each pick means the 8
            // characters never repeat, drawn from 62, then 61, and so on down to 55 entries.
            int idx = (int) (stringList.size() * Math.random());
            token += stringList.get(idx);
            stringList.remove(idx);
        }

        return token;
    }

}
