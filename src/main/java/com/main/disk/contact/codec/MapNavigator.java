/*
 * Opens an address in one of four map apps. showMapChooser checks which of the four packages are
 * installed, lists them in a dialog in a fixed order, and on a tap dispatches by package name to
 * the matching open method. When none is installed, it shows a message dialog whose single button
 * only closes it. Each open method builds an app-specific URI or intent string with the address
 * appended and launches it. On any exception it prints the error and shows a failure toast.
 */
package com.main.disk.contact.codec;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.main.common.component.map.adapter.AppInfoAdapter;
import com.main.common.component.map.model.AppInfoModel;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class MapNavigator {
    /**
     * Parses an intent: URI string into an Intent aimed at the package named in its package= part,
     * searching places around the query within a radius of 1000.
     */
    public static void openBaiduMap(Context context, String str) {
        try {
            Intent intent = Intent.getIntent("intent://map/place/search?query="
                    + str + "&radius=" + "1000" + "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;"
                    + "package=com.baidu.BaiduMap;end");

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "地图初始化失败！请重试");
        }
    }

    public static void openAmapNavigation(Context context, String str) {
        try {
            // Keyword navigation request. setPackage limits resolution to that one package, so a
            // missing app throws and ends in the toast below.
            Uri uri = Uri.parse("androidamap://keywordNavi?sourceApplication=softname&keyword=" + str + " &style=2");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "地图初始化失败！请重试");
        }
    }

    public static void openGoogleMaps(Context context, String str) {
        try {
            // A geo: URI with coordinates 0,0 and a q= query asks the app to search for the
            // address instead of showing a fixed point.
            Uri uri = Uri.parse("geo:0,0?q=" + str);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setPackage("com.google.android.apps.maps");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "地图初始化失败！请重试");
        }
    }

    public static void openQqMap(Context context, String str) {
        try {
            // Keyword search URI, also limited by setPackage to a single package.
            Uri uri = Uri.parse("qqmap://map/search?keyword=" + str + "&referer=myapp");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage("com.tencent.map");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "地图初始化失败！请重试");
        }
    }

    public static void showMapChooser(final Context context, final String address) {
        ArrayList<AppInfoModel> arrayList = new ArrayList<>();
        String[] mapPackages = new String[]{"com.baidu.BaiduMap", "com.autonavi.minimap",
                "com.tencent.map", "com.google.android.apps.maps"};
        // Packages are checked in array order, which is also the order of the rows in the dialog.
        int i = 0;
        while (i < mapPackages.length) {
            if (AppUtils.isPackageInstalled(context, mapPackages[i])) {
                arrayList.add(AppUtils.getAppInfo(context, mapPackages[i]));
            }
            i++;
        }
        AppInfoAdapter mAdapter = new AppInfoAdapter(context, arrayList);
        if (arrayList.size() != 0) {
            new AlertDialog.Builder(context)
                    .setAdapter(mAdapter, (dialog, which) -> {
                        // The gesture-lock prompt flag is turned off before control passes to
                        // another app.
                        DiskApplication.getInstance().setNeedShowGestureLock(false);
                        AppInfoModel mItem = (AppInfoModel) mAdapter.getItem(which);
                        // Dispatch goes by package name, so adding a map app needs both an entry
                        // in mapPackages and a matching branch here.
                        if (mItem.packageName.equals("com.baidu.BaiduMap")) {
                            openBaiduMap(context, address);
                        } else if (mItem.packageName.equals("com.autonavi.minimap")) {
                            openAmapNavigation(context, address);
                        } else if (mItem.packageName.equals("com.tencent.map")) {
                            openQqMap(context, address);
                        } else if (mItem.packageName.equals("com.google.android.apps.maps")) {
                            openGoogleMaps(context, address);
                        }
                    })
                    .create()
                    .show();
            return;
        }
        // Reached only when none of the listed map apps is installed; the button handler is empty
        // and just lets the dialog close.
        new AlertDialog.Builder(context).setMessage(context.getString(R.string.not_install_map_app))
                .setNegativeButton(context.getString(R.string.map_dialog_confirm), (dialog, which) -> {

                }).create().show();
    }
}
