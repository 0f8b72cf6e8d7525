package com.main.partner.user.activity;

import android.os.Bundle;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.WebBrowserActivity;

/**
 * The account security center, a web page shown in the app's web screen. Started through
 * AppealParamsBuilder, whose source_url extra is the page.
 */
public class SecurityCenterActivity extends WebBrowserActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(R.string.security_center);
        url = getIntent().getStringExtra("source_url");
    }
}
