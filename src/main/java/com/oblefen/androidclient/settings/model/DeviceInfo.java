package com.oblefen.androidclient.settings.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.DeviceUtils;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * What a feedback report tells about the user, the app and the device, read when it is created.
 */
public class DeviceInfo {

    private String uid = "";
    private String phone = "";
    private String vipLevel = "";
    private String feedbackTime;
    private String location;
    private String ip;
    private String carrier = "";
    private String dns = "";
    private String appVersion = "";
    private String deviceType;
    private String systemVersion;
    private String network = "";
    private String decodeWay;
    private String playRoute;

    public static DeviceInfo create(Context context, String address) {
        DeviceInfo info = new DeviceInfo();
        Account2 account = DiskApplication.getInstance().getAccount();
        if (account != null) {
            info.uid = account.getUserId();
            info.phone = account.getMobile();
            info.vipLevel = String.valueOf(account.getVipLevel());
        }
        info.feedbackTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        info.location = address == null ? "" : address;
        info.ip = DeviceUtils.getLocalIpAddress();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            info.carrier = telephony.getNetworkOperatorName();
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo active = connectivity.getActiveNetworkInfo();
            if (active != null && active.isConnected()) {
                info.network = TextUtils.isEmpty(active.getSubtypeName())
                        ? active.getTypeName() : active.getTypeName() + " " + active.getSubtypeName();
            }
            Network activeNetwork = connectivity.getActiveNetwork();
            LinkProperties link = activeNetwork == null ? null : connectivity.getLinkProperties(activeNetwork);
            if (link != null) {
                List<InetAddress> servers = link.getDnsServers();
                StringBuilder builder = new StringBuilder();
                for (InetAddress server : servers) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(server.getHostAddress());
                }
                info.dns = builder.toString();
            }
        }
        try {
            info.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        info.deviceType = Build.MANUFACTURER + " " + Build.MODEL;
        info.systemVersion = Build.VERSION.RELEASE;
        // The video play mode setting (soft / hard decoding) and the chosen play/download line.
        info.decodeWay = CommonUtils.getVideoPlayModeName(context);
        info.playRoute = CommonUtils.getWlIspName(context);
        return info;
    }

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public String getLocation() {
        return location;
    }

    public String getIp() {
        return ip;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getDns() {
        return dns;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getNetwork() {
        return network;
    }

    public String getDecodeWay() {
        return decodeWay;
    }

    public String getPlayRoute() {
        return playRoute;
    }
}
