/*
 * Collects device identifiers: build fields, the Wi-Fi MAC, IMEI, IMSI, a pluggable device id and
 * a stored tid, all through static getters that cache their answers. Each getter fills a volatile
 * static field once and then returns that cached value. Failures are swallowed and reported as
 * empty strings. The enabled flag gates the telephony reads and tid loading, but only before a
 * value is cached. The tid is read from and written to the "sp_common" preferences through
 * TidCodec, and tidGenerator creates one when nothing is stored.
 */
package com.amap.location.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.amap.location.device.util.MacConverter;
import com.amap.location.device.util.TidCodec;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

public class DeviceIdentity {
    /**
     * Consulted by getDeviceId only while no id is cached, so assigning it late still takes
     * effect.
     */
    public static DeviceIdProvider idProvider;
    /**
     * Called by getTid only when the stored tid decodes to an empty value.
     */
    public static TidGenerator tidGenerator;
    private static volatile String imei;
    private static volatile String tid;
    private static volatile String deviceId;
    private static volatile String subscriberId;
    private static volatile String macAddress;
    /**
     * When false, the IMEI, IMSI and tid lookups are skipped. getImsi then caches "" and never
     * retries, while getImei and getTid stay unset and retry once this is true again.
     */
    private static volatile boolean enabled = true;

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * Returns the MAC without colons, for example "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". Only
     * a non-empty result is cached, so an empty or failed lookup is tried again on the next call.
     */
    public static String getWifiMac(Context context) {
        if (TextUtils.isEmpty(macAddress)) {
            try {
                String result = "";
                WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
                if (wifiManager != null) {
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    if (connectionInfo != null) {
                        String rawMac = connectionInfo.getMacAddress();
                        // Since Android 6 the framework reports a fixed placeholder; read wlan0 directly instead
                        if (Build.VERSION.SDK_INT >= 23 && rawMac != null && rawMac.equals("02:00:00:00:00:00")) {
                            rawMac = getWlanMacAddress();
                        }

                        if (rawMac != null && rawMac.length() > 0) {
                            result = rawMac.replace(":", "");
                            if (result != null && result.length() > 0) {
                                macAddress = result;
                            }
                        }
                    }
                }
                return result;
            } catch (Exception e) {
                return "";
            }
        } else {
            return macAddress;
        }
    }

    /**
     * Scans the network interfaces for one named wlan0, compared case-insensitively, and formats
     * its hardware address as colon-separated pairs. It returns "" when there is no such interface
     * or address, or when an exception occurs.
     */
    private static String getWlanMacAddress() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                    if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] hardwareAddress = null;
                        if (Build.VERSION.SDK_INT >= 9) {
                            hardwareAddress = networkInterface.getHardwareAddress();
                        }

                        if (hardwareAddress == null) {
                            return "";
                        }

                        StringBuilder builder = new StringBuilder();
                        int length = hardwareAddress.length;

                        for (int i = 0; i < length; ++i) {
                            // %02X prints a negative byte as its unsigned value, so -1 becomes
                            // "FF" and 0x0a becomes "0A". The bytes {0x1a, 0x2b} end up as
                            // "1A:2B".
                            builder.append(String.format("%02X:", Byte.valueOf(hardwareAddress[i])));
                        }

                        // Removes the colon left after the last pair. The guard matters because an
                        // empty address array appends nothing.
                        if (builder.length() > 0) {
                            builder.deleteCharAt(builder.length() - 1);
                        }

                        return builder.toString();
                    }
                }
            }

            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Null or empty ids are ignored, so an id that is already set cannot be cleared this way.
     */
    public static void setDeviceId(String id) {
        if (!TextUtils.isEmpty(id)) {
            deviceId = id;
        }

    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void setDeviceIdWithContext(Context context, String id) {
        setDeviceId(id);
    }

    public static String getDeviceIdWithContext(Context context) {
        return getDeviceId();
    }

    /**
     * A null or empty answer from idProvider leaves the cache empty, so the provider is asked
     * again on each later call. Its exceptions are dropped.
     */
    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            try {
                if (idProvider != null) {
                    deviceId = idProvider.getId();
                }
            } catch (Exception e) {
            }
        }

        return deviceId == null ? "" : deviceId;
    }

    /**
     * A null result, an exception or a disabled flag on the first call caches "". No later call
     * queries the telephony service again.
     */
    public static String getImsi(Context context) {
        if (subscriberId == null) {
            try {
                if (enabled) {
                    subscriberId = ((TelephonyManager) context.getApplicationContext().getSystemService("phone"))
                            .getSubscriberId();
                }
            } catch (Exception e) {
            }

            if (subscriberId == null) {
                subscriberId = "";
            }
        }

        return subscriberId == null ? "" : subscriberId;
    }

    public static String getImei(Context context) {
        if (imei == null && enabled) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext()
                        .getSystemService("phone");
                // API 26 and above use getImei, while older levels use getDeviceId. Throwable is
                // caught, so any failure here just leaves the value null.
                imei = Build.VERSION.SDK_INT >= 26 ? telephonyManager.getImei() : telephonyManager.getDeviceId();
            } catch (Throwable e) {
            }

            // Reached only while enabled, so a failed read is cached as "" and never retried.
            if (imei == null) {
                imei = "";
            }
        }

        return imei == null ? "" : imei;
    }

    /**
     * Feeds the colon-free MAC from getWifiMac into MacConverter, so it inherits that method's
     * caching and its "" on failure.
     */
    public static long getMacValue(Context context) {
        return MacConverter.toLong(getWifiMac(context));
    }

    public static String getTid(Context context) {
        if (tid == null) {
            try {
                if (enabled) {
                    SharedPreferences prefs = context.getSharedPreferences("sp_common", 0);
                    // A missing preference passes null to TidCodec.decode.
                    String stored = TidCodec.decode(prefs.getString("tid", null));
                    // Generation happens only when the stored value is empty and a generator
                    // exists. Otherwise the stored value becomes the tid, even when it is empty.
                    if (TextUtils.isEmpty(stored) && tidGenerator != null) {
                        String generated = tidGenerator.generateId(context);
                        if (!TextUtils.isEmpty(generated)) {
                            // apply writes asynchronously, but tid is set in memory right away
                            // either way.
                            prefs.edit().putString("tid", TidCodec.encode(generated)).apply();
                        } else {
                            // An empty generated id is cached as "", so the generator is not
                            // called again in this process.
                            generated = "";
                        }
                        tid = generated;
                    } else {
                        tid = stored;
                    }
                }
            } catch (Exception e) {
            }
        }

        return tid == null ? "" : tid;
    }

    /**
     * Empty values are ignored, and a value equal to the cached tid skips the write. The in-memory
     * tid is updated before the write, so it changes even if saving to preferences fails.
     */
    public static void saveTid(Context context, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (!value.equals(tid)) {
                tid = value;

                try {
                    context.getSharedPreferences("sp_common", 0).edit().putString("tid", TidCodec.encode(value))
                            .apply();
                } catch (Exception e) {
                }
            }
        }
    }
}
