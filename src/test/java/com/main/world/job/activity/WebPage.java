package com.main.world.job.activity;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.melverel.core.http.DebugProxy;
import com.oblefen.androidclient.DiskApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * What a device's web view does with a page that a screen loads, which Robolectric's web view does
 * not: fetch it (through the app's proxy setting, with the signed-in account's cookie) and post its
 * form. The test then makes the page's calls into the screen's JavaScript bridge.
 */
public final class WebPage {

    public static String post(String url, String form) throws Exception {
        HttpURLConnection c = DebugProxy.open(new URL(url));
        String cookie = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookie) && DiskApplication.getInstance().getAccount() != null) {
            cookie = DiskApplication.getInstance().getAccount().getAccountCookie();
        }
        if (!TextUtils.isEmpty(cookie)) c.setRequestProperty("Cookie", cookie);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            return bytes.toString("UTF-8");
        }
    }

    private WebPage() {
    }
}
