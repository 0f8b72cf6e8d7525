/*
 * Sends the user to an installed external map app and keeps a city list file on external storage.
 * The navigate*Search methods open a keyword search and the open* methods show a point or route,
 * each by building a URI, wrapping it in an intent and starting it, with any exception turned into
 * a printed stack trace and a toast. showMapAppChooser lists whichever of four map packages are
 * installed and forwards the picked one to its search method. The city file helpers share one
 * folder, and the list version is stored and read through SettingUtil.
 */
package com.main.common.component.map.navigation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.common.log.Logger;
import com.main.common.component.map.adapter.AppInfoAdapter;
import com.main.common.component.map.model.AppInfoModel;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 地图跳转工具类
 */
public class MapNavigationHelper {

    /**
     * 跳转到百度地图搜索界面
     *
     * @param context
     * @param keyword
     */
    public static void navigateBaiduSearch(Context context, String keyword) {
        try {
            // Intent.getIntent parses the whole intent: URI, taking the scheme and target package
            // from the #Intent;...;end suffix and the query from the part before it.
            Intent intent =Intent.getIntent("intent://map/place/search?query=" + keyword + "&radius=1000&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "地图初始化失败！请重试");
        }
    }

    /**
     * 跳转到高德地图搜索界面
     *
     * @param context
     * @param keyword
     */
    public static void navigateAmapSearch(Context context, String keyword) {
        try {
            Uri data = Uri.parse("androidamap://keywordNavi?sourceApplication=softname&keyword=" + keyword + " &style=2");
            Intent intent = new Intent("android.intent.action.VIEW", data);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // setPackage limits resolution to that one app; if it is not installed, startActivity
            // throws and the catch shows the toast.
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "地图初始化失败！请重试");
        }
    }

    /**
     * 跳转到谷歌地图搜索界面
     *
     * @param context
     * @param keyword
     */
    public static void navigateGoogleSearch(Context context, String keyword) {
        try {
            // A geo:0,0 URI with q= asks the maps app to search the keyword rather than centre on
            // the zero coordinates.
            Uri data = Uri.parse("geo:0,0?q=" + keyword);//打开google地图搜索
            Intent intent = new Intent("android.intent.action.VIEW", data);
            intent.setPackage("com.google.android.apps.maps");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "地图初始化失败！请重试");
        }
    }

    /**
     * 跳转到QQ地图搜索界面
     *
     * @param context
     * @param keyword
     */
    public static void navigateQqSearch(Context context, String keyword) {
        try {
            Uri data = Uri.parse("qqmap://map/search?keyword=" + keyword + "&referer=myapp");
            Intent intent = new Intent("android.intent.action.VIEW", data);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage("com.tencent.map");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "地图初始化失败！请重试");
        }
    }

    /**
     * 跳转到百度地图标记界面
     *
     * @param context
     * @param name
     * @param latitude
     * @param longitude
     */
    public static void openBaiduMarker(Context context, String name, double latitude, double longitude) {
        try {
            // Coordinates are appended in Double's string form, e.g. 39.9 and 116.4 give
            // location=39.9,116.4, and name fills both title and content.
            Intent intent = Intent.getIntent("intent://map/marker?location=" + latitude + "," + longitude + "&title=" + name + "&content=" + name + "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "地图初始化失败！请重试");
        }
    }

    /**
     * 跳转到高德地图标记界面
     *
     * @param context
     * @param name
     * @param latitude
     * @param longitude
     */
    public static void openAmapMarker(Context context, String name, double latitude, double longitude) {
        try {
            Uri data = Uri.parse("androidamap://viewMap?sourceApplication=标记位置&poiname=" + name + "&lat=" + latitude + "&lon=" + longitude +
                    "&dev=0");//添加标注
            Intent intent = new Intent("android.intent.action.VIEW", data);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "地图初始化失败！请重试");
        }
    }

    /**
     * 跳转到QQ地图标记界面
     *
     * @param context
     * @param name
     * @param latitude
     * @param longitude
     */
    public static void openQqMarker(Context context, String name, double latitude, double longitude) {
        try {
            // The marker takes coord:lat,lng and a title from name; the addr value is a fixed
            // literal, not taken from any argument.
            Uri data = Uri.parse("qqmap://map/marker?marker=coord:" + latitude + "," + longitude + ";title:" + name + ";addr:示例小区1栋&referer=myapp");//标注地图位置
            Intent intent = new Intent("android.intent.action.VIEW", data);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage("com.tencent.map");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "地图初始化失败！请重试");
        }
    }

    /**
     * 跳转到Google地图导航界面
     *
     * @param context
     * @param name
     * @param latitude
     * @param longitude
     */
    public static void openGoogleNavigation(Context context, String name, double latitude, double longitude) {
        try {
            // Unlike the marker methods this starts route guidance to the coordinates rather than
            // dropping a pin.
            Uri data = Uri.parse("google.navigation:q=" + latitude + "," + longitude + "&mode=d");//路线规划
            Intent intent = new Intent("android.intent.action.VIEW", data);
            intent.setPackage("com.google.android.apps.maps");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "地图初始化失败！请重试");
        }
    }

    /**
     * 跳转至对应的地图应用
     * */
    public static void showMapAppChooser(final Context context, final String address) {
        ArrayList<AppInfoModel> list = new ArrayList<>();//定义地图list
        // Array order fixes the dialog order, since installed packages are appended in this
        // sequence.
        String[] mapCollectList = new String[]{
                "com.baidu.BaiduMap",
                "com.autonavi.minimap",
                "com.tencent.map",
                "com.google.android.apps.maps"};
        for (int i = 0, n = mapCollectList.length; i < n; i++) {
            // Only installed packages are kept; getAppInfo supplies the model the adapter
            // displays.
            if (AppUtils.isPackageInstalled(context, mapCollectList[i])) {
                list.add(AppUtils.getAppInfo(context, mapCollectList[i]));
            }
        }
        final AppInfoAdapter adapter = new AppInfoAdapter(context, list);
        // With none installed the else branch shows a message dialog instead of an empty list.
        if (list.size() != 0) {
            new AlertDialog.Builder(context).setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clears the application's gesture-lock display flag before handing off to the
                    // external app.
                    DiskApplication.getInstance().setNeedShowGestureLock(false);
                    // which is the tapped row index into the adapter, matching list order; e.g.
                    // with only com.tencent.map and com.google.android.apps.maps installed,
                    // which=0 gives the com.tencent.map model and goes to navigateQqSearch.
                    AppInfoModel info = (AppInfoModel) adapter.getItem(which);
                    // The package names must match mapCollectList exactly, or a tap falls through
                    // every branch and does nothing.
                    if (info.packageName.equals("com.baidu.BaiduMap")) {
                        navigateBaiduSearch(context, address);
                    } else if (info.packageName.equals("com.autonavi.minimap")) {
                        navigateAmapSearch(context, address);
                    } else if (info.packageName.equals("com.tencent.map")) {
                        navigateQqSearch(context, address);
                    } else if (info.packageName.equals("com.google.android.apps.maps")) {
                        navigateGoogleSearch(context, address);
                    }
                }
            }).create().show();
        } else {
            new AlertDialog.Builder(context).setTitle(context.getString(R.string.not_install_map_app))
                    .setNegativeButton(context.getString(R.string.map_dialog_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
        }
    }

    /**
     * The external storage root plus 115yun/CityData; readCityFile and writeCityFile both resolve
     * their files against it.
     */
    public static String getCityDataDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/115yun/" + "CityData";
    }

    /**
     * 创建城市列表文件存放的文件夹
     * */
    public static boolean ensureCityDataDir() {
        // Builds the same path as getCityDataDir but with File.separator; the two must stay
        // identical or writes and reads target different folders.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "115yun" + File.separator + "CityData");
        if (!file.exists()) {
            // mkdirs also creates missing parents; a false result is passed straight back to the
            // caller.
            return file.mkdirs();
        }
        return true;
    }

    /**
     * 创建对应的文件并写入文件内容
     * */
    public static void writeCityFile(String Calendar, String fileName) {
        // Calendar is the whole text to write; the builder only wraps that one string.
        StringBuilder sb = new StringBuilder();
        sb.append(Calendar);
        try {
            File dir = new File(getCityDataDir());
            if (!dir.exists()) {// 判断文件目录是否存在
                // If the folder still cannot be made, createNewFile below throws an IOException
                // that the catch prints.
                ensureCityDataDir();
            }

            File file = new File(dir, fileName);
            if (!file.exists()) {
                if (file.createNewFile()) {
                    BufferedWriter output = new BufferedWriter(new FileWriter(file));
                    output.write(sb.toString());
                    output.close();
                }
            } else {
                // An existing file is replaced by delete then create; if either step returns false
                // the write is skipped.
                if (file.delete() && file.createNewFile()) {
                    BufferedWriter output =
                            new BufferedWriter(new FileWriter(file));
                    output.write(sb.toString());
                    output.close();
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so callers get no signal that the file was not written.
            e.printStackTrace();
        }
    }

    public static void setCityDataVersion(int version) {
        // Stored apart from the file; writeCityFile does not touch it, so callers set the version
        // themselves.
        SettingUtil.getInstance2().setCityListVersion(version);
    }

    public static int getCityDataVersion() {
        return SettingUtil.getInstance2().getCityListVersion();
    }

    public static String readCityFile (String filePath) {
        StringBuilder ret = new StringBuilder();
        try {
            // filePath is joined to the city data folder with '/', so it names a file inside it,
            // like fileName in writeCityFile.
            File file = new File(getCityDataDir() + "/" + filePath);
            if (file.isFile() && file.exists()) {
                // 判断文件是否存在
                InputStreamReader read = new InputStreamReader(new FileInputStream(file), "UTF-8");
                BufferedReader bufferedReader = new BufferedReader(read);
                String lineTxt;
                // readLine strips line terminators and lines are appended directly, so lines "ab"
                // and "cd" read back as "abcd".
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    ret.append(lineTxt);
                }
                read.close();
            } else {
                // A missing path or a directory only logs; ret stays empty and null is returned.
                Logger.log("", "找不到指定的文件");
            }
        } catch (Exception e) {
            // A read error keeps lines already appended, so a partial string can be returned.
            Logger.log("", "读取文件内容出错");
            e.printStackTrace();
        }

        // Empty content maps to null, so callers get either non-empty text or null, never an empty
        // string.
        if (!TextUtils.isEmpty(ret.toString())) {
            return ret.toString();
        }

        return null;
    }
}
