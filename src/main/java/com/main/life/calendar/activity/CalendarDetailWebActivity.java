package com.main.life.calendar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.main.common.utils.ApiUrls;
import com.main.life.calendar.model.Notice;
import com.oblefen.androidclient.R;

/**
 * Shows the detail page of one calendar entry, or a given calendar page, in a web view. The detail
 * page is the calendar detail API asked for html, for the entry's owner and occurrence time.
 */
public class CalendarDetailWebActivity extends AppCompatActivity {
    private static final String KEY_URL = "key_url";
    private static final String KEY_TITLE = "key_title";

    private WebView webView;

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, CalendarDetailWebActivity.class);
        intent.putExtra(KEY_URL, url);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * @param time the occurrence, in seconds; 0 or less leaves it out
     */
    public static void launch(Context context, String title, String userId, String calId, long time) {
        Intent intent = new Intent(context, CalendarDetailWebActivity.class);
        intent.putExtra(KEY_URL, buildDetailUrl(userId, calId, time));
        intent.putExtra(KEY_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, Notice notice) {
        launch(context, "", notice.sourceUserId, notice.calId, notice.startTime);
    }

    static String buildDetailUrl(String userId, String calId, long time) {
        Uri.Builder builder = Uri.parse(ApiUrls.getInstance().calendarApiUrl(R.string.api_calendar_detail))
                .buildUpon()
                .appendQueryParameter("cal_id", calId)
                .appendQueryParameter("format", "html");
        if (!TextUtils.isEmpty(userId)) {
            builder.appendQueryParameter("user_id", userId);
        }
        if (time > 0) {
            builder.appendQueryParameter("time", String.valueOf(time));
        }
        return builder.build().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra(KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
