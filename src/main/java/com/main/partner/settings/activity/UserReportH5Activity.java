package com.main.partner.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.WebBrowserActivity;
import com.oblefen.androidclient.network.SettingUtil;

/**
 * The account's data report, a web page shown in the app's web screen.
 */
public class UserReportH5Activity extends WebBrowserActivity {

    public static final String REPORT_URL = ApiUrls.getInstance().joinStrings(
            SettingUtil.getInstance2().isFeatureDisabledTwo() ? "http://staging.example/" : "https://disk.example/",
            "?ct=app&ac=user_report");

    public static void launch(Context context) {
        Intent intent = new Intent(context, UserReportH5Activity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(R.string.companion_data_report);
        url = REPORT_URL;
    }
}
