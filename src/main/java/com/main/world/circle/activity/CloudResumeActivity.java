package com.main.world.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.oblefen.androidclient.UI.WebBrowserActivity;
import com.oblefen.androidclient.network.SettingUtil;

/**
 * 云简历: the signed-in user's cloud resume, the resume site shown in the app's web screen (the
 * test host when the debug setting asks for it, as the resume requests do).
 */
public class CloudResumeActivity extends WebBrowserActivity {

    public static void launch(Context context) {
        String host = SettingUtil.getInstance2().isFeatureDisabledTwo()
                ? "http://resume-test.example/" : "https://resume.example/";
        Intent intent = new Intent(context, CloudResumeActivity.class);
        intent.setData(Uri.parse(host));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
