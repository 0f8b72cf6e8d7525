/*
 * Collects unrelated static helpers used across the app: package and service checks, a coordinate
 * offset, click throttling, clipboard copying, explicit intents that hand text, links and images
 * to another installed app, file-type checks, grouping and merging of RemoteFile lists,
 * region-code to place-name lookup, size formatting and reflection calls into hidden platform
 * members. Most methods stand alone. The throttle methods share the static lastClickTime,
 * formatFileSize relies on the static unit map, and getLocationText chains readRawResource with
 * findLocationIndexes and its three per-level searches. Many failures are caught and turned into a
 * default return value, a toast or a fallback page.
 */
package com.main.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidwheelview.dusunboy.github.com.library.data.CityModel;
import androidwheelview.dusunboy.github.com.library.data.DistrictModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceListModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceModel;

import com.common.log.Logger;
import com.main.common.component.map.model.AppInfoModel;
import com.main.common.component.shot.utils.FileUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * Time in milliseconds of the last call let through by isWithinThrottle or
     * isWithinThrottleWindow; both read and overwrite it, so every caller shares one throttle
     * window.
     */
    public static long lastClickTime;
    /**
     * Unit suffix per power of 1024 used by formatFileSize: index 0 is bytes, each step up is one
     * more division by 1024, and index 6 is the last entry.
     */
    static Map<Integer, String> map = new HashMap<>();

    static {
        map.put(0, "B");
        map.put(1, "KB");
        map.put(2, "MB");
        map.put(3, "GB");
        map.put(4, "TB");
        map.put(5, "PB");
        map.put(6, ">PB");
    }

    public static boolean isApi11OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();

        // Scans every installed package and compares names case-insensitively, so "Com.A.B"
        // matches "com.a.b"; a null list or no match gives false.
        List<PackageInfo> packageInfos = manager.getInstalledPackages(0);
        if (packageInfos != null)
        for (int i = 0; i<packageInfos.size(); ++i) {
            PackageInfo packInfo = packageInfos.get(i);
            if (packInfo.packageName.toLowerCase().equals(packageName.toLowerCase()))
                return true;
        }

        return false;
    }

    public static boolean isCloudOfficeInstalled(Context context) {
        return isPackageInstalled(context, "com.melverel.cloudoffice");
    }

    public static boolean isDiskClientInstalled(Context context) {
        return isPackageInstalled(context, "com.oblefen.androidclient");
    }

    public static double[] offsetCoordinate(double latitude, double longitude) {
        // Converts to polar form around the origin, adds small sine and cosine perturbations to
        // radius and angle, then adds fixed offsets; x is longitude and y latitude, and the result
        // array is latitude first, like the arguments.
        double x = longitude, y = latitude;

        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);

        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;

        return new double[]{
                bd_lat, bd_lng
        };
    }

    public static int resolveThemeResId(Context context, int attr) {
        // Resolution follows references; if the attribute is missing or holds no resource,
        // resourceId stays 0.
        TypedValue outValue = new TypedValue();
        context.getTheme()
                .resolveAttribute(attr, outValue, true);

        return outValue.resourceId;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = 0;
        int sizeOne = 0;

        try {
            // Reads the platform's internal status_bar_height dimension id through reflection and
            // converts it to pixels; any failure, such as the hidden class being unavailable,
            // leaves the result at 0.
            Class<?> clzSystemDimens = Class.forName("com.android.internal.R$dimen");
            Object object = clzSystemDimens.newInstance();

            sizeOne = Integer.parseInt(clzSystemDimens.getField("status_bar_height").get(object).toString());
            resourceId = sizeOne;
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return result;
    }

    public static void disableTextActionMode(TextView textView) {
        ReflectUtils.invokeMethod(textView, "stopTextActionMode", true);
    }

    /**
     * 读取raw文件
     */
    public static String readRawResource(Context context, int id) {
        StringBuffer b = new StringBuffer();
        InputStream in = context.getResources().openRawResource(id);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            // Each line is followed by "\r\n", the last one included, so a resource containing
            // "a\nb" comes back as "a\r\nb\r\n"; an IOException mid-read is swallowed and whatever
            // was read so far is returned.
            while ((line = reader.readLine()) != null) {
                b.append(line);
                b.append("\r\n");
            }
        } catch (IOException e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return b.toString();
    }

    public static boolean isOlderThanFifteenDays(long timestamp) {
        // timestamp must be in seconds since the epoch to match now; 15 days is 1,296,000 seconds
        // and the comparison is strict, so exactly 15 days is not older.
        long now = System.currentTimeMillis() / 1000;
        return (now - timestamp > 15 * 24 * 60 * 60);
    }

    public static int applyAlpha(int color, float factor) {
        // Only the alpha channel is scaled and RGB is kept; alpha 200 with factor 0.5 gives
        // round(100.0) = 100.
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * 防止快速点击
     */
    public static boolean isRapidRepeat() {
        // An 800 ms window on the shared lastClickTime.
        long time = 800;
        return isWithinThrottle(time);
    }

    /**
     * 防止快速点击，判断和上次点击时间小于设定的时间，返回true 之否则，返回false
     */
    public static boolean isWithinThrottle(long throttle) {
        // Negative windows fall back to 1000 ms; a window of 0 lets every call pass.
        if (throttle < 0) {
            throttle = 1000;
        }
        long now = System.currentTimeMillis();
        long timeD = now - lastClickTime;
        // A throttled call returns true without touching lastClickTime, so the window runs from
        // the last accepted call: with lastClickTime 1000 and an 800 ms window, a call at 1500
        // returns true, and one at 1900 returns false and moves lastClickTime to 1900. A zero or
        // negative difference counts as allowed.
        if (0 < timeD && timeD < throttle) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 复制文本到剪切板
     *
     * @param content 文本内容
     * @param context 因为Activity也是Context的子类，因此这个地方可以直接传入一个Activity
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyToClipboard(String content, Context context) {
        copyToClipboardWithToast(content, context, false);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyToClipboardWithToast(String content, Context context, boolean isUrl) {
        // Below API 11 only the android.text ClipboardManager exists; from API 11 the
        // android.content one is used; both store plain text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(content);
        } else {
            android.content.ClipboardManager c = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(content);
        }
        // The toast appears only for an Activity context, so calls from a Service or the
        // application context copy silently.
        if (context instanceof Activity) {
            if (isUrl) {
                ToastUtils.showResource(context, R.string.copy_url_succ, 1);
            } else {
                ToastUtils.showResource(context, R.string.copy_succ, 1);
            }
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
        return (int) Math.round(dp * CommonUtils.getScreenDensity(context));
    }

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (view == null || view.getViewTreeObserver() == null) {
            return;
        }

        // removeOnGlobalLayoutListener exists from API 16; older releases only have the
        // removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    public static boolean isSmartisanDevice() {
        // Logs the brand, then compares it to one fixed brand name ignoring case.
        Logger.e(Build.BRAND);
        if (Build.BRAND.equalsIgnoreCase("SMARTISAN"))
            return true;
        else
            return false;
    }

    public static void shareTextToOffice(Context context, String text) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);

            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);

            // The explicit component targets the office app's entry activity directly; when it
            // cannot be started, startActivity throws and the catch opens the office web page
            // instead.
            intent.setClassName("com.melverel.cloudoffice", "com.melverel.cloudoffice.UI.CommonUI.Activity.SchemeMainActivity");
            context.startActivity(intent);
        } catch (Exception e) {
            String url = "https://www.office.example";

            WebViewUtils.openUrl(context, url);
        }
    }

    public static void shareLinkToOffice(Context context, String title, String thumbUrl, String url, int type) {
        shareLinkWithPicToOffice(context, title, "", thumbUrl, url, type);
    }

    public static void shareLinkWithPicToOffice(Context context, String title, String desc, String thumbUrl, String url, int type) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The link goes out as Bundle extras under title, picUrl, url, type and optional desc;
            // the MIME string is set as given and the component is explicit, so no chooser is
            // shown.
            intent.setType("http/plain");
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("picUrl", thumbUrl);
            bundle.putString("url", url);
            // desc is left out rather than sent empty, so shareLinkToOffice, which passes "",
            // sends no desc key.
            if (!TextUtils.isEmpty(desc)) {
                bundle.putString("desc", desc);
            }
            bundle.putInt("type", type);
            intent.putExtras(bundle);
            intent.setComponent(new ComponentName("com.melverel.cloudoffice", "com.melverel.cloudoffice.UI.CommonUI.Activity.SchemeMainActivity"));
            context.startActivity(intent);
        } catch (Exception e) {
            // Unlike shareTextToOffice, failure here shows a toast instead of opening a web page.
            ToastUtils.showResource(context, R.string.share_util_office_fail, 3);
        }
    }

    public static void shareContentToOffice(Context context, String title, String thumbUrl, String url, String content, String shareCode) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("http/plain");
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("picUrl", thumbUrl);
            bundle.putString("url", url);
            // content and shareCode are only added when non-empty, and type is fixed at 9 below
            // instead of coming from the caller.
            if (!TextUtils.isEmpty(content)) {
                bundle.putString("content", content);
            }
            if (!TextUtils.isEmpty(shareCode)) {
                bundle.putString("shareCode", shareCode);
            }
            bundle.putInt("type", 9);
            intent.putExtras(bundle);
            intent.setComponent(new ComponentName("com.melverel.cloudoffice", "com.melverel.cloudoffice.UI.CommonUI.Activity.SchemeMainActivity"));
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showResource(context, R.string.share_util_office_fail, 3);
        }
    }

    public static String getFileExtension(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int i = filename.lastIndexOf('.');
            // Returns the text after the last dot, so "a.tar.gz" gives "gz"; no dot, a trailing
            // dot as in "file.", null or empty input all give "".
            if ((i > -1) && (i < (filename.length() - 1))) {
                return filename.substring(i + 1);
            }
        }
        return "";
    }

    public static boolean isGifUrl(String url) {
        // getFileExtension returns "" for null, and lowercasing makes the check case-insensitive.
        return "gif".equals(getFileExtension(url).toLowerCase());
    }

    public static boolean isGifFile(File imagePath) {
        // 检查文件格式
        InputStream is = null;
        try {
            if (imagePath != null && imagePath.exists()) {
                byte[] header = new byte[6];
                is = new FileInputStream(imagePath);
                is.read(header);
                // Tests the six-byte GIF signature, GIF87a or GIF89a; a file shorter than six
                // bytes leaves the remaining header bytes at zero and fails the test.
                if (header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8'
                        && (header[4] == '9' || header[4] == '7') && header[5] == 'a') {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                    is = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static void shareImageToOffice(Context context, String thumbUrl, String fileName, String sha1, boolean isGifImg, int width, int height) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // file: URLs are shared as a stream extra; anything else is sent as metadata (url,
            // name, sha1, size, gif flag) under the "http/image" type.
            if (URLUtil.isFileUrl(thumbUrl)) {
                intent.setType("image/");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(thumbUrl));
            } else {
                intent.setType("http/image");
                Bundle bundle = new Bundle();
                bundle.putString("url", thumbUrl);
                bundle.putString("name", fileName);
                bundle.putString("sha1", sha1);
                bundle.putInt("width", width);
                bundle.putInt("height", height);
                bundle.putBoolean("isgif", isGifImg);

                intent.putExtras(bundle);
            }
            intent.setClassName("com.melverel.cloudoffice", "com.melverel.cloudoffice.UI.CommonUI.Activity.SchemeMainActivity");
            context.startActivity(intent);
        } catch (Exception e) {
            String url = "https://www.office.example";

            WebViewUtils.openUrl(context, url);
        }
    }

    /**
     * 根据包名获取应用信息
     */
    public static AppInfoModel getAppInfo(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        AppInfoModel appInfoModel = new AppInfoModel();
        ApplicationInfo applicationInfo = null;
        try {
            // A missing package is caught, and an AppInfoModel with no fields filled is returned,
            // never null, so callers must check its fields.
            applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            appInfoModel.appName = packageManager.getApplicationLabel(applicationInfo).toString();
            appInfoModel.packageName = packageName;
            appInfoModel.appIcon = packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfoModel;
    }

    public static String joinWithComma(List<String> list) {
        if (list == null || list.size() == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int n = list.size();
        // ["a","b","c"] becomes "a,b,c"; null elements are appended as "null".
        for (int i = 0; i < n; ++i) {
            builder.append(list.get(i));
            if (i < n - 1) builder.append(",");
        }

        return builder.toString();
    }

    public static String replaceAvatarUrl(String faceUrl) {
        Pattern pattern = Pattern.compile("_([a-z0-9]+)\\.png");
        Matcher matcher = pattern.matcher(faceUrl);
        // Finds the first "_<lowercase letters or digits>.png" and swaps it for "_l.png" on API
        // 21+ or "_m.png" below, so "face_s.png" becomes "face_l.png". String.replace then
        // replaces every occurrence of that matched text, and a URL with no match comes back
        // unchanged.
        boolean result = matcher.find();
        Logger.b("replaceAvatarUrl result=" + result);
        if (result) {
            String faceType = matcher.group();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                faceUrl = faceUrl.replace(faceType, "_l.png");
            } else {
                faceUrl = faceUrl.replace(faceType, "_m.png");
            }
        }
        Logger.b("replaceAvatarUrl faceUrl=" + faceUrl);
        return faceUrl;
    }

    public static void sendEmail(Context context, String mailTo, String subject, String body) {
        // Sets the application's need-show-gesture-lock flag to false before handing off to the
        // mail client, whether or not a mail app is found.
        DiskApplication.getInstance().setNeedShowGestureLock(false);

        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + mailTo));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the mail app; when nothing
            // handles mailto:, a toast is shown instead.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showResource(context, R.string.email_app_not_found_message, 3);
        }
    }

    public static String collapseWhitespace(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        } else {
            // Trims both ends, then turns any run of whitespace, tabs and newlines included, into
            // one space: "  a \n\t b " becomes "a b".
            return text.trim().replaceAll("\\s+", " ");
        }
    }
    
    
    /**
     * Same rule as isWithinThrottle on the same shared lastClickTime, so an accepted call to
     * either one starts the window for both.
     */
    public static boolean isWithinThrottleWindow(long throttleMillis) {
        long millis = throttleMillis;

        if (millis < 0) {
            millis = 1000L;
        }

        long now = System.currentTimeMillis();
        long diff = now - lastClickTime;

        if (diff > 0L && diff < millis) {
            return true;
        }

        lastClickTime = now;
        return false;
    }

    public static HashMap<String, ArrayList<RemoteFile>> groupByKey(List<RemoteFile> srcList) {
        if (srcList == null || srcList.size() <= 0) {
            return null;
        }

        // Groups by getSortKey in first-seen key order thanks to the LinkedHashMap, each group
        // keeping source order; keys A,B,A give {A:[1st,3rd], B:[2nd]}. Null or empty input
        // returns null, not an empty map.
        LinkedHashMap<String, ArrayList<RemoteFile>> groups = new LinkedHashMap<>();
        for (int n = 0; n< srcList.size(); ++n) {
            RemoteFile src = srcList.get(n);
            String key = src.getSortKey();

            if (groups.containsKey(key)) {
                ArrayList<RemoteFile> group = groups.get(key);
                group.add(src);
            } else {
                ArrayList<RemoteFile> group = new ArrayList<>();
                group.add(src);
                groups.put(key, group);
            }
        }

        return groups;
    }

    public static void mergeGroups(HashMap<String, ArrayList<RemoteFile>> baseGroups,
                                   HashMap<String, ArrayList<RemoteFile>> newGroups) {
        // Merges in place into baseGroups; a null or empty base returns without adding anything,
        // so the base must already hold a group.
        if (baseGroups == null || baseGroups.isEmpty()) {
            return;
        }

        if (newGroups == null || newGroups.isEmpty()) {
            return;
        }

        Set<Map.Entry<String, ArrayList<RemoteFile>>> newList = newGroups.entrySet();
        for (Map.Entry<String, ArrayList<RemoteFile>> e : newList) {
            String key = e.getKey();
            ArrayList<RemoteFile> baseGroup = baseGroups.get(key);
            if (baseGroup != null) {
                baseGroup.addAll(e.getValue());
            }
            else {
                // A new key stores the very list object from newGroups, so later appends through
                // baseGroups also change that list.
                baseGroups.put(key, e.getValue());
            }
        }
    }

    public static String getLocationText(String cityCode) {
        ProvinceListModel provinceListModel = null;
        try {
            // The whole raw location resource is read and parsed again on every call.
            provinceListModel = new ProvinceListModel(readRawResource(DiskApplication.getInstance()
                    .getBaseContext(), R.raw.location));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String provinceText = "";
        String cityText = "";
        String districtText = "";
        // Unresolved levels come back as index 0, so they fall back to the first entry at that
        // level.
        int[] mLocations = findLocationIndexes(provinceListModel, cityCode);

        int mProvinceIndex = mLocations[0];
        int mCityIndex = mLocations[1];
        int mDistrictIndex = mLocations[2];
        // Each level's name is read only when that level's list is non-empty; an empty level
        // leaves its text empty.
        if (provinceListModel.c().size() > 0) {
            provinceText = provinceListModel.c().get(mProvinceIndex);

            ArrayList<CityModel> cityList = provinceListModel.a()
                    .get(mProvinceIndex).a();

            if (cityList.size() > 0) {
                cityText = provinceListModel.a().get(mProvinceIndex)
                        .a().get(mCityIndex).getName();

                ArrayList<DistrictModel> districtList = provinceListModel.a()
                        .get(mProvinceIndex).a()
                        .get(mCityIndex).a();

                if (districtList.size() > 0) {
                    districtText = provinceListModel.a().get(mProvinceIndex)
                            .a().get(mCityIndex).a()
                            .get(mDistrictIndex).getName();
                }
            }
        }
        
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(provinceText)) {
            sb.append(provinceText);
        }
        // Builds "province city district" with single spaces, leaving out a city or district that
        // is empty or the "不限" entry.
        if (!TextUtils.isEmpty(cityText) && !cityText.equals("不限")) {
            sb.append(" ");
            sb.append(cityText);
        }
        if (!TextUtils.isEmpty(districtText) && !districtText.equals("不限")) {
            sb.append(" ");
            sb.append(districtText);
        }

        return sb.toString();
    }
    
    /**
     * 察区对应的所在省的索引值
     */
    private static int findProvinceIndex(ArrayList<ProvinceModel> list, String value) {

        for (int i = 0; i < list.size(); i++) {
            // Returns the first province whose code begins with the two given digits, or -1; with
            // two-character values, contains on the two-character slice works as equality.
            if (list.get(i).getCode().substring(0, 2).contains(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 察区对应的所在市的索引值
     */
    private static int findCityIndex(ArrayList<CityModel> list, String value) {

        for (int i = 0; i < list.size(); i++) {
            // Same search on characters 2 and 3 of each city code.
            if (list.get(i).getCode().substring(2, 4).contains(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 察区对应的所在区域的索引值
     */
    private static int findDistrictIndex(ArrayList<DistrictModel> list, String value) {

        for (int i = 0; i < list.size(); i++) {
            // Same search on characters 4 and 5 of each district code.
            if (list.get(i).getCode().substring(4, 6).contains(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param value （区域代码）
     * @return int型数组（对应省、市、区的索引值）
     */
    private static int[] findLocationIndexes(ProvinceListModel location, String value) {
        int[] locations = new int[]{0, 0, 0};
        // "0" and "100000" stand for the "不限" choice and, like any code not six characters long,
        // map to {0, 0, 0}.
        if (value.equals("0") || value.equals("100000")) {//选"不限"
            return locations;
        }
        if (value.length() != 6) {
            return locations;
        }

        // A six-digit code splits into two-digit province, city and district parts: "110105" is
        // searched as "11", then "01" within that province, then "05" within that city. A level
        // not found keeps index 0 and skips the deeper searches.
        int provinceIndex = findProvinceIndex(location.a(), value.substring(0, 2));

        if (provinceIndex != -1) {
            locations[0] = provinceIndex;

            ArrayList<CityModel> cityList = location.a()
                    .get(provinceIndex).a();


            int cityIndex = findCityIndex(cityList, value.substring(2, 4));
            if (cityIndex != -1) {
                locations[1] = cityIndex;

                ArrayList<DistrictModel> districtList = cityList
                        .get(cityIndex).a();

                int districtIndex = findDistrictIndex(districtList, value.substring(4, 6));

                if (districtIndex != -1) {
                    locations[2] = districtIndex;
                }
            }
        }

        return locations;
    }

    public static ArrayList<String> getGroupKeys(HashMap<String, ArrayList<RemoteFile>> groups) {
        // Keys come out in the map's iteration order, which is first-seen order for maps built by
        // groupByKey.
        return new ArrayList<>(groups.keySet());
    }

    public static boolean isSvgPath(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return false;

        String s = FileUtils.getFileExtension(filePath);
        return s.equalsIgnoreCase("svg");
    }

    public static boolean isSvgOrIcoUrl(String url) {
        if (TextUtils.isEmpty(url))
            return false;

        boolean b = FileUtils.getFileExtension(url).equalsIgnoreCase("svg");
        // A URL also counts when it contains "ico=svg" anywhere.
        b = b ? b : url.contains("ico=svg");
        return b;
    }

    /**
     * Returns the angle of the display, in degrees. This should be 0, 90, 180,
     * or 270.
     */
    public static int getDisplayRotationDegrees(Activity activity) {
        if (activity == null)
            return 0;

        int degrees = 0;

        WindowManager windowManager = activity.getWindowManager();
        // Maps the Surface rotation constant to degrees; a null activity or any other value yields
        // 0.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        return degrees;
    }

    /**
     * 将size按1024进位变成 xxxB ,xxxKB,xxxMB,或xxxGB这样的格式，n为size当前单位的下标
     */
    public static String formatFileSize(float size, int n) {
        DecimalFormat format = new DecimalFormat("#.##");
        // Divides by 1024 and moves one unit up until the value is below 1024, then formats with
        // at most two decimals: 1536 with n = 0 recurses once to 1.5 and returns "1.5KB". n is the
        // unit of the incoming size, so callers pass 0 for bytes.
        if (size < 1024) {
            return format.format(size) + map.get(n);
        }

        return formatFileSize(size / 1024, n + 1);
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setTranslucent(Activity activity) {
    	// Below API 21 the one-argument convertToTranslucent is used; from 21 on, the overload
    	// that also takes the activity's ActivityOptions.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
    		setTranslucentLegacy(activity);
    	} else {
    		setTranslucentWithOptions(activity);
    	}
    }
    
	public static void setTranslucentLegacy(Activity activity) {
		try {
			Class<?>[] classes = Activity.class.getDeclaredClasses();
			Class<?> translucentConversionListenerClazz = null;
			for (Class<?> clazz : classes) {
				// Finds the hidden nested listener type by name so the hidden convertToTranslucent
				// overload can be looked up. It is then invoked with a null listener, and any
				// failure, including the type not being found, is swallowed.
				if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
					translucentConversionListenerClazz = clazz;
				}
			}
			Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
			method.setAccessible(true);
			method.invoke(activity, new Object[] {
				null
			});
		} catch (Throwable t) {
			// do nothing
		}
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static void setTranslucentWithOptions(Activity activity) {
		try {
			// Fetches the activity's current ActivityOptions through the hidden getActivityOptions
			// so they can be passed on with a null listener.
			Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
			getActivityOptions.setAccessible(true);
			Object options = getActivityOptions.invoke(activity);
			
			Class<?>[] classes = Activity.class.getDeclaredClasses();
			Class<?> translucentConversionListenerClazz = null;
			for (Class<?> clazz : classes) {
				if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
					translucentConversionListenerClazz = clazz;
				}
			}
			Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", 
					translucentConversionListenerClazz, ActivityOptions.class);
			convertToTranslucent.setAccessible(true);
			convertToTranslucent.invoke(activity, null, options);
			
		} catch (Throwable t) {
			// do nothing
		}
	}
	
	  //通过Service的类名来判断是否启动 
    public static boolean isServiceRunning(Context context,String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
        if(activityManager == null){
            return isRunning;
        }
        List<ActivityManager.RunningServiceInfo> serviceList 
                = activityManager.getRunningServices(50);
        if(serviceList.size()<=0){
            return isRunning;
        }
        for(ActivityManager.RunningServiceInfo serviceInfo:serviceList){
            if(serviceInfo.service.getClassName().equals(className)){
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }

    @SuppressWarnings({"all"})
    public static void putValueForKey(String key, Object v, Object obj) {
        try {
            // Walks the JSON tree recursively and sets v for every entry named key at any depth
            // whose value is not an object or array; key "a" with v 9 turns {"a":1,"b":{"a":2}}
            // into {"a":9,"b":{"a":9}}. An entry holding an object or array is descended into,
            // never replaced.
            if (obj instanceof JSONArray) {
                JSONArray array = (JSONArray) obj;
                for (int i = 0; i < array.length(); i++) {
                    // Each array element is read as a JSONObject; a non-object element throws, and
                    // the catch ends the whole walk.
                    putValueForKey(key, v, array.getJSONObject(i));
                }
            } else if (obj instanceof JSONObject) {
                JSONObject jsonObj = (JSONObject) obj;
                Iterator i = jsonObj.keys();
                while (i.hasNext()) {
                    String k = i.next().toString();
                    Object value = jsonObj.get(k);
                    if (value == null) continue;
                    if (value instanceof JSONArray) {
                        putValueForKey(key, v, value);
                    } else if (value instanceof JSONObject) {
                        putValueForKey(key, v, value);
                    } else {
                        if (k.equals(key)) {
                            jsonObj.put(key, v);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isValidLatLng(double longitude, double latitude) {
        // The arguments come longitude first. Each value must lie within its range on either side
        // of zero, and exactly 0 fails, so any point with latitude 0 or longitude 0 is rejected.
        boolean isValidLatitude = (latitude > 0 && latitude <= 90) || (latitude < 0 && latitude >= -90);
        boolean isValidLongitude = ((longitude > 0 && longitude <= 180) || (longitude < 0 && longitude >= -180));

        return isValidLatitude && isValidLongitude;
    }

    /** Same as {@link #isWithinThrottle(long)}. */
    public static boolean isFastClick(long intervalMillis) {
        return isWithinThrottle(intervalMillis);
    }
}
