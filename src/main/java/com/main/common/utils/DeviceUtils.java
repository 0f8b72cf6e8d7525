/*
 * Static helpers with no shared state, each reading the platform directly: phone-number masking
 * and formatting, a dialog offering call, SMS, copy and new-contact actions, screen and navigation
 * bar sizes, installed-app checks, and device facts such as an identifier, the Wi-Fi MAC, CPU
 * ABIs, operator, DNS server and local IPv4 prefix. getMacAddress chooses its MAC source by API
 * level, and getDeviceId likewise switches between a serial-based and a telephony-based path.
 * Several of the device-fact readers catch their own failures and fall back to an empty string,
 * null, false or zero rather than throwing.
 */
package com.main.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AlertDialog;

import com.main.disk.contact.codec.ContactUtils;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.world.dynamic.view.CallSmsUtils;
import com.oblefen.androidclient.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {
    public static boolean isValidInput(String szInput) {
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(szInput);
        boolean b = m.matches();
        return b;
    }

    public static boolean isPhoneNumber(String szInput) {
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(szInput);
        boolean b = m.matches();
        return b;
    }

    /**
     * Null or empty input gives an empty string, and input that isPhoneNumber rejects is returned
     * unchanged, so only accepted numbers are masked.
     */
    public static String maskPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if (!isPhoneNumber(phone)) {
            return phone;
        }
        // Splitting on every non-digit and joining the pieces keeps just the digits, so
        // "138-1234-5678" becomes "13812345678".
        String[] temp = phone.split("[^0-9]");
        String unsafePhone = "";
        for (int i = 0; i < temp.length; i++) {
            unsafePhone += temp[i];
        }

        // Keeps digits 0-2 and 9-10 around six stars, so "13812345678" gives "138******78"; the
        // digit string needs at least eleven characters, or substring throws
        // StringIndexOutOfBoundsException.
        String safePhone = unsafePhone.substring(0, 3) + "******" + unsafePhone.substring(9, 11);
        return safePhone;
    }

    /**
     * Unlike maskPhoneNumber there is no empty check first, so null goes straight to
     * isPhoneNumber.
     */
    public static String formatPhoneNumber(String phone) {
        if (!isPhoneNumber(phone)) {
            return phone;
        }
        String[] temp = phone.split("[^0-9]");
        String unsafePhone = "";
        for (int i = 0; i < temp.length; i++) {
            unsafePhone += temp[i];
        }

        // Groups the digits 3-4-4, so "13812345678" becomes "138 1234 5678"; fewer than eleven
        // digits make substring throw, and digits past the eleventh are dropped.
        String safePhone = unsafePhone.substring(0, 3) + " " + unsafePhone.substring(3, 7) + " " + unsafePhone.substring(7, 11);
        return safePhone;
    }

    /**
     * The number string is parsed as the whole URI, so the caller must pass a complete URI, such
     * as one with the smsto: scheme; startActivity throws ActivityNotFoundException if no app
     * handles it.
     */
    public static void sendSmsTo(Context context, String number) {
        Uri uri = Uri.parse(number);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        context.startActivity(it);
    }

    /**
     * 弹出手机的dialog  拨打号码
     */
    public static void showPhoneDialog(String phone, Context context) {
        showPhoneActionDialog(phone, "", context);
    }

    /**
     * The dialog is titled with the number and lists the entries of R.array.phone_call_nwe_array;
     * the tapped index goes to handlePhoneAction, so the order of that array must match the switch
     * there.
     */
    public static void showPhoneActionDialog(String phone, String contactName, Context context) {
        final String strings[] = context.getResources().getStringArray(R.array.phone_call_nwe_array);
        new AlertDialog.Builder(context)
                .setTitle(phone)
                .setItems(strings, (dialog, which) -> handlePhoneAction(context, phone, contactName, dialog, which))
                .setCancelable(true)
                .show()
                .setCanceledOnTouchOutside(true);
    }

    /**
     * Maps list positions to actions: 0 dials, 1 opens SMS composition, 2 copies the number and
     * shows a toast, 3 opens the new-contact editor with number and name. Any other index does
     * nothing, and the dialog dismisses itself after an item click.
     */
    private static void handlePhoneAction(Context context, String phone, String contactName, DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                CallSmsUtils.dialPhone(context, phone);
                break;
            case 1:
                CallSmsUtils.sendSms(context, phone, "");
                break;
            case 2:
                CommonUtils.copyToClipboard(phone, context);
                ToastUtils.show(context, context.getString(R.string.notepad_tip_copy_succ_msg), 1);
                break;
            case 3:
                //添加到新建联系人中
                ContactUtils.openNewContactEditor(context, phone, contactName);
                break;
            default:
                break;
        }
    }

    /**
     * Returns 0 when hasNavigationBar is false or the platform has no navigation_bar_height
     * dimension; getIdentifier returns 0 for a missing resource, which is why the id must be
     * positive.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (hasNavigationBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * 检查是否存在虚拟按键栏
     */
    public static boolean hasNavigationBar(Context context) {
        // Before Lollipop the answer is always false, without consulting resources.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Starts from the framework's config_showNavigationBar flag; if that resource is missing,
        // the result stays false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // A system property read through the hidden SystemProperties.get by reflection can
            // override the flag: "1" forces false and "0" forces true. Any other value, or any
            // reflection failure (silently ignored), keeps the resource result.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getDeclaredMethod("get", String.class);
            m.setAccessible(true);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;

    }

    /**
     * A null activity gives 0. For brand "samsung" in any letter case, the navigation bar height
     * is added to the metrics height, so the result there includes the bar; other brands get the
     * metrics height alone.
     */
    public static int getScreenHeight(Activity activity) {
        if (activity != null) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            String device = Build.BRAND; //获取手机品牌

            if ("samsung".equals(device.toLowerCase())) {//三星底部有一个虚拟按键的占位
                return dm.heightPixels + DeviceUtils.getNavigationBarHeight(activity);
            } else {
                return dm.heightPixels;
            }
        }
        return 0;

    }

    /**
     * A non-null context is cast to Activity, so an application or service context throws
     * ClassCastException; null gives 0.
     */
    public static int getScreenWidth(Context context) {
        if (context != null) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        }
        return 0;
    }

    /**
     * 判断app是否安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A minimum version of 0 means any installed version counts.
        return isAppInstalledMinVersion(context, packageName, 0);
    }

    /**
     * 判断app是否已安装（版本在minVersion以上）
     */
    public static boolean isAppInstalledMinVersion(Context context, String packageName,
                                                   int minVersion) {
        // getPackageInfo throws NameNotFoundException for a missing package, which the catch turns
        // into false. With a positive minVersion the installed versionCode must reach it:
        // minVersion 5 accepts versionCode 5 and rejects 4; zero or a negative value skips the
        // check.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info != null) {
                if (minVersion > 0) {
                    if (info.versionCode >= minVersion) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** Whether this device is the given model (Build.MODEL, case ignored). */
    public static boolean isModel(String model) {
        return model != null && model.equalsIgnoreCase(Build.MODEL);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String wrapInParentheses(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        return "(" + s + ")";
    }

    /**
     * 获取设备的唯一标识
     */
    public static String getDeviceId(Context context) {
        // On API 26 and on API 29 and above, the value from AccountManager2.getSerialId() is
        // returned as is; API 27, 28 and anything below 26 take the telephony path that follows.
        if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT > 28) {//8.0,9.0以上不能获取mac,imei,更改获取serialId
            return AccountManager2.getSerialId();
        }
        String m_szDevIDShort = "";
        String m_szImei = "";
        String m_szAndroidId = "";

        try {
            // A missing phone-state permission surfaces as SecurityException, which is caught, so
            // any telephony part not yet read stays empty and the Android ID still contributes.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  //gets the device ID
            if (tm != null) {
                // Appending to a string stores a null result as the text "null" rather than
                // failing, so the hashes below always have input.
                m_szImei += tm.getDeviceId();
                m_szDevIDShort += tm.getSimSerialNumber();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        m_szAndroidId += Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The Android ID hash fills the high 64 bits. The low 64 bits are the IMEI hash shifted
        // left 32 bits, ORed with the SIM serial hash. Equal inputs therefore always yield the
        // same UUID string.
        long mostSigBits = m_szAndroidId.hashCode();
        long leastSigBits = (((long) m_szImei.hashCode()) << 32)
                | m_szDevIDShort.hashCode();
        UUID uuid = new UUID(mostSigBits, leastSigBits);
        return uuid.toString();
    }


    /**
     * 通过网络接口获取wlan0的mac
     */
    private static String getWlanMacFromInterfaces() {
        // Scans every interface for one named wlan0, case ignored; no such interface, a null
        // hardware address, or any exception during enumeration gives an empty string.
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null) {
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : address) {
                    buf.append(String.format("", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取MAC地址
     */
    public static String getMacAddress(Context context) {
        // Picks the source by API level: below 23 the WifiManager, 23 the sysfs file, 24 and above
        // the network interfaces.
        String result = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result = getMacAddressFromWifi(context);
        } else if (Build.VERSION.SDK_INT < 24) {
            result = getMacAddressFromSys();
        } else {
            result = getWlanMacFromInterfaces();
        }

        return result;
    }


    /**
     * M之前 通过Wi-Fi 获取mac
     */
    private static String getMacAddressFromWifi(Context context) {
        // wifi mac地址
        if (context == null) {
            return "";
        }
        // The Wi-Fi service is taken from the application context, so the manager is not tied to
        // an activity's lifetime.
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr == null) {
            return "";
        }

        WifiInfo info = null;
        try {
            info = wifiMgr.getConnectionInfo();
        } catch (Exception e) {
        }
        // Unlike the earlier guards, this path returns null, including when getConnectionInfo
        // threw. getMacAddress passes it through, so callers may get null as well as an empty
        // string.
        if (info == null) {
            return null;
        }

        String mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // Locale.ENGLISH keeps the upper-casing independent of the device locale.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }

        return mac;

    }

    /**
     * 6.0上通过读取文件获取mac
     */
    private static String getMacAddressFromSys() {
        // Only the first line of the sysfs file is read; an IOException leaves the result empty,
        // and readLine returns null for an empty file.
        String macAddress = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
            macAddress = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macAddress;
    }


    /**
     * 获取CPU指令集
     */
    public static String getCpuAbis() {
        String abis[] = null;
        // Lollipop and above list every supported ABI; older versions report only the primary and
        // secondary ABI fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
        } else {
            abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Each ABI is followed by a comma, the last one included, for example
        // "arm64-v8a,armeabi-v7a,".
        for (String abi : abis) {
            stringBuilder.append(abi);
            stringBuilder.append(',');
        }
        return stringBuilder.toString();
    }

    /**
     * 获取运营商信息
     */
    public static String getOperatorType(Context context) {
        String opr = "";
        try {
            // Classifies by prefix of the subscriber ID; a null ID, no matching prefix, or a
            // SecurityException from a missing permission leaves the initial value.
            String subscriberId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            if (subscriberId != null) {
                if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
                    opr = "";
                } else if (subscriberId.startsWith("46001")) {
                    opr = "";
                } else if (subscriberId.startsWith("46003")) {
                    opr = "";
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return opr;
    }

    /**
     * 获取DNS地址
     */
    public static String getDnsServer() {
        Process p = null;
        BufferedReader bufferedReader = null;
        try {
            // Runs the getprop shell command and returns the first line of its output, or null on
            // IOException; the finally block closes the reader and destroys the process whether or
            // not reading succeeded.
            p = Runtime.getRuntime().exec("getprop net.dns1");
            bufferedReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String dns = bufferedReader.readLine();
            return dns;
        } catch (IOException e) {
        } finally {
            if (bufferedReader != null)
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            p.destroy();
        }
        return null;
    }

    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress inetAddr : Collections.list(intf.getInetAddresses())) {
                    if (!inetAddr.isLoopbackAddress()) {
                        if (inetAddr instanceof Inet4Address) {
                            String hostAddress = inetAddr.getHostAddress();
                            int separatePos = hostAddress.lastIndexOf(".");
                            if (separatePos > -1) {
                                StringBuilder builder = new StringBuilder(hostAddress);
                                builder.replace(separatePos, builder.length(), "");
                                hostAddress = builder.toString();
                            }
                            return hostAddress;
                        }

                    }
                }
            }
        } catch (SocketException ex) {

        }
        return null;
    }

    /**
     * 判断手机厂商
     */
    public static boolean isTargetManufacturer() {
        return "".equals(Build.MANUFACTURER);

    }


    /**
     * 拆分区号国码
     */
    public static String parseCountryCode(CountryCodes.CountryCode country, String code) {
        // Splits at the first hyphen: "12-345" sets country.code to 12 and returns "345". Without
        // a hyphen the code comes back unchanged and country is untouched; a non-numeric prefix
        // throws NumberFormatException, and a null code throws NullPointerException.
        if (code.contains("-")) {
            int split = code.indexOf("-");
            country.code = Integer.parseInt(code.substring(0, split));
            return code.substring(split + 1);
        }
        return code;
    }

    public static boolean isTargetManufacturerIgnoreCase() {
        return "".equalsIgnoreCase(Build.MANUFACTURER);
    }

}
