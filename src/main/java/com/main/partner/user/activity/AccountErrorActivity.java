package com.main.partner.user.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.WebBrowserActivity;

/**
 * The account appeal page, shown in the app's web screen. It opens the page AppealParamsBuilder
 * names (the appeal form when none), for the account and reason given.
 */
public class AccountErrorActivity extends WebBrowserActivity {

    private static final String APPEAL_URL = "https://security.example/appeal?is_app=1";

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(R.string.user_account_appeal);
        String sourceUrl = getIntent().getStringExtra("source_url");
        Uri.Builder builder = Uri.parse(TextUtils.isEmpty(sourceUrl) ? APPEAL_URL : sourceUrl).buildUpon();
        String account = getIntent().getStringExtra("appeal_account");
        if (!TextUtils.isEmpty(account)) {
            builder.appendQueryParameter("account", account);
        }
        int reason = getIntent().getIntExtra("appeal_reason", 0);
        if (reason != 0) {
            builder.appendQueryParameter("reason", String.valueOf(reason));
        }
        url = builder.build().toString();
    }
}
