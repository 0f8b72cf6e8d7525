package com.main.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.log.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Sharing to QQ: checks that QQ is installed and hands it the title, link and summary as a share.
 * The two listeners receive the QQ share results passed back through onActivityResult.
 */
public class AppConfigManager {

    private static final String TAG = "AppConfigManager";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static volatile AppConfigManager instance;

    private Context appContext;

    /** Listener for share results returned to file and contact screens. */
    public final IUiListener uiListener = new ResultLogger("share");
    /** Listener for share results returned to the local contact screen. */
    public final IUiListener tencentListener = new ResultLogger("tencent");

    public static AppConfigManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public boolean isQqInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isQQInstalled(Context context) {
        return isQqInstalled(context);
    }

    public void shareToQq(Context context, String title, String url, String summary) {
        share(context, title, url, summary);
    }

    public void shareToQq(Context context, String title, String url, String summary, String content) {
        share(context, title, url, TextUtils.isEmpty(content) ? summary : content);
    }

    /** The image link is not sent: the share carries text only. */
    public void shareToQQ(Context context, String title, String url, String summary, String imageUrl) {
        share(context, title, url, summary);
    }

    private void share(Context context, String title, String url, String summary) {
        Context ctx = context != null ? context : appContext;
        if (ctx == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title);
        }
        if (!TextUtils.isEmpty(summary)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(summary);
        }
        if (!TextUtils.isEmpty(url) && text.indexOf(url) < 0) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.setPackage(QQ_PACKAGE);
        if (!(ctx instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, "QQ is not installed", e);
        }
    }

    private static final class ResultLogger implements IUiListener {
        private final String name;

        ResultLogger(String name) {
            this.name = name;
        }

        @Override
        public void onComplete(Object response) {
            Logger.d(TAG, name + " complete " + response);
        }

        @Override
        public void onError(UiError error) {
            Logger.d(TAG, name + " error " + error);
        }

        @Override
        public void onCancel() {
            Logger.d(TAG, name + " cancel");
        }
    }
}
