/*
 * Builds request URLs for several backend services and holds the client's User-Agent string. Each
 * builder starts from a fixed base, sometimes followed by VERSION or a fixed path segment. It then
 * appends the strings behind the given resource ids, resolved through the application instance, in
 * argument order with no separator. Builders run inside synchronized(this) on the one instance
 * returned by getInstance, so concurrent calls take turns. photoUrl and homeUrl pick their host
 * from a SettingUtil flag on every call, and a separate check reports whether a debug proxy is
 * configured.
 */
package com.main.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.net.URLEncoder;

public class ApiUrls {

    /**
     * Ends without a slash, so strings appended by apiV1Url need to begin with their own
     * separator, e.g. "/user/info".
     */
    private static final String BASE_V1 = "https://proapi.cloudapp.example/android/1.0";

    private static final String BASE_V2 = "https://proapi.cloudapp.example/android/2.0";

    /**
     * Ends with a slash, so passportUrl places VERSION straight after it, giving
     * ".../android/26.1.0" before the resource strings.
     */
    private static final String BASE_PASSPORT_API = "https://passportapi.cloudapp.example/app/1.0/android/";

    private static final String BASE_HNYUNMSG = "https://hnyunmsg.cloudapp.example/api/1.0/android/";

    private static final String BASE_PICKNEWS = "https://picknews.cloudapp.example/api/1.0/android/";

    private static final String BASE_LOCATION = "https://location.cloudapp.example/api/";


    private static final String BASE_MY_V3 = "https://my.cloudapp.example/proapi/3.0/";


    private static final String DEFAULT_VALUE = "";

    /**
     * Client version sent in USER_AGENT and inserted after the base by passportUrl, picknewsUrl,
     * contactApiUrl, smsBackupUrl, calendarApiUrl and homeUrl.
     */
    private static final String VERSION = "26.1.0";


    /**
     * Evaluated once when the class initializes, so the language is that of the locale selected at
     * that moment and a later change does not reach it. Model and release are URL-encoded, so a
     * model "AB 12" on release 14 with English gives "Mozilla/5.0 (AB+12; 14; en;)
     * clouddisk/26.1.0".
     */
    public static final String USER_AGENT = String.format("Mozilla/5.0 (%1$s; %2$s; %3$s;) clouddisk/%4$s", URLEncoder.encode(Build.MODEL),
            URLEncoder.encode(Build.VERSION.RELEASE),
            LocaleManager.getInstance(DiskApplication.getInstance()).getSelectedLocale().getLanguage(),
            VERSION);


    /**
     * Package-private so the shared instance comes from ApiUrlsHolder.
     */
    ApiUrls() {
    }

    /**
     * ApiUrlsHolder.INSTANCE is created when that class first initializes, which the JVM does once
     * and thread-safely, so every call returns the same object.
     */
    public static ApiUrls getInstance() {
        return ApiUrlsHolder.INSTANCE;
    }

    /**
     * Branches on the debug-proxy setting: enabled runs the host and port check, disabled calls
     * onLoggedIn.
     */
    public void handleLoginState() {
        if (SettingUtil.getInstance2().isDebugProxyEnabled()) {
            isLoginValid();
        } else {
            onLoggedIn();
        }
    }


    /**
     * Returns whether a debug proxy host and a positive port are configured.
     */
    public boolean isLoginValid() {
        boolean isValid = false;
        String host = SettingUtil.getInstance2().getDebugProxyHost();
        int port = SettingUtil.getInstance2().getDebugProxyPort();
        // TextUtils.isEmpty treats null as empty, so a null or empty host, or a port of 0 or
        // below, gives false.
        if (!TextUtils.isEmpty(host) && port > 0) {
            isValid = true;
        }
        return isValid;
    }

    public void onLoggedIn() {

    }

    public void onLoggedOut() {

    }


    public String getDefaultValue() {
        return DEFAULT_VALUE;
    }



    /**
     * No ids gives an empty string; strings are joined with nothing between them, e.g. "ab" and
     * "cd" become "abcd".
     */
    public String joinResources(int... resIds) {
        synchronized (this) {
            Context context = DiskApplication.getInstance();
            StringBuffer sb = new StringBuffer();
            for (int resID : resIds) {
                sb.append(context.getString(resID));
            }
            return sb.toString();
        }
    }

    /**
     * StringBuffer.append writes a null element as the text "null".
     */
    public String joinStrings(String... str) {
        synchronized (this) {
            StringBuffer sb = new StringBuffer();
            for (String resID : str) {
                sb.append(resID);
            }
            return sb.toString();
        }
    }

    /**
     * With no ids the result is just BASE_V1.
     */
    public String apiV1Url(int... resIds) {
        synchronized (this) {
            Context context = DiskApplication.getInstance();
            StringBuffer sb = new StringBuffer();
            sb.append(BASE_V1);
            for (int resID : resIds) {
                sb.append(context.getString(resID));
            }
            return sb.toString();
        }
    }

    public String apiV2Url(int... resIds) {
        synchronized (this) {
            Context context = DiskApplication.getInstance();
            StringBuffer sb = new StringBuffer();
            sb.append(BASE_V2);
            for (int resID : resIds) {
                sb.append(context.getString(resID));
            }
            return sb.toString();
        }
    }

    public String passportUrl(int... resIds) {
        synchronized (this) {
            Context context = DiskApplication.getInstance();
            StringBuffer sb = new StringBuffer();
            sb.append(BASE_PASSPORT_API + VERSION);
            for (int resID : resIds) {
                sb.append(context.getString(resID));
            }
            return sb.toString();
        }
    }

    /**
     * Resolves through getResources().getString, which returns the same text as Context.getString.
     */
    public String myApiV3Url(int... resIds) {
        synchronized (this) {
            Context context = DiskApplication.getInstance();
            StringBuilder sb = new StringBuilder();
            sb.append(BASE_MY_V3);
            for (int REsId : resIds) {
                sb.append(context.getResources().getString(REsId));
            }
            return sb.toString();
        }
    }

    /**
     * Uses the fixed segment "1.0/1" after the base instead of VERSION.
     */
    public String hnyunmsgUrl(int... resIds) {
        synchronized (this) {
            Context context = DiskApplication.getInstance();
            StringBuffer sb = new StringBuffer();
            sb.append(BASE_HNYUNMSG + "1.0/1");
            for (int resID : resIds) {
                sb.append(context.getString(resID));
            }
            return sb.toString();
        }
    }

    /**
     * The base is a bare host, so the resource strings supply the whole path.
     */
    public String msgUrl(int... resIds) {
        synchronized (this) {
            Context context = DiskApplication.getInstance();
            StringBuffer sb = new StringBuffer();
            sb.append("https://msg.cloudapp.example");
            for (int resID : resIds) {
                sb.append(context.getString(resID));
            }
            return sb.toString();
        }
    }

    public String picknewsUrl(int... resIds) {
        synchronized (this) {
            Context context = DiskApplication.getInstance();
            StringBuffer sb = new StringBuffer();
            sb.append(BASE_PICKNEWS + VERSION);
            for (int resID : resIds) {
                sb.append(context.getString(resID));
            }
            return sb.toString();
        }
    }

    public String locationUrl(int... resIds) {
        synchronized (this) {
            Context context = DiskApplication.getInstance();
            StringBuffer sb = new StringBuffer();
            // Fixed "1/android/1" segment; BASE_LOCATION already ends with a slash.
            sb.append(BASE_LOCATION + "1/android/1");
            for (int resID : resIds) {
                sb.append(context.getString(resID));
            }
            return sb.toString();
        }
    }

    public String proApiIndexUrl(int... resIds) {
        synchronized (this) {
            Context context = DiskApplication.getInstance();
            StringBuffer sb = new StringBuffer();
            sb.append("https://my.cloudapp.example/proapi/index.php");
            for (int resID : resIds) {
                sb.append(context.getString(resID));
            }
            return sb.toString();
        }
    }

    public String filesUrl(int... resIds) {
        synchronized (this) {
            Context context = DiskApplication.getInstance();
            StringBuilder sb = new StringBuilder();
            sb.append("https://proapi.cloudapp.example/android/files/");
            for (int resID : resIds) {
                sb.append(context.getString(resID));
            }
            return sb.toString();
        }
    }

    public String photoUrl(int... resIds) {
        synchronized (this) {
            Context context = DiskApplication.getInstance();
            StringBuilder sb = new StringBuilder();
            // Checked on each call: true selects the alternate host over plain http, false the
            // default https host; homeUrl uses the same flag.
            if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
                sb.append("http://proapi.cloudapp-rc.example/android/2.0/photo/");
            } else {
                sb.append("https://proapi.cloudapp.example/android/2.0/photo/");
            }
            for (int resID : resIds) {
                sb.append(context.getString(resID));
            }
            return sb.toString();
        }
    }

    public String indexV1Url(int... resIds) {
        synchronized (this) {
            Context context = DiskApplication.getInstance();
            StringBuffer sb = new StringBuffer();
            // The base ends with '?', so the resource strings form the query, e.g. "a=1&b=2".
            sb.append("https://my.cloudapp.example/proapi/1.0/index.php?");
            for (int resID : resIds) {
                sb.append(context.getString(resID));
            }
            return sb.toString();
        }
    }

    /**
     * Unlike the varargs builders, this takes one resource id; host and version prefix are string
     * resources themselves, followed by VERSION and the resource string.
     */
    public String contactApiUrl(@StringRes int resId) {
        synchronized (this) {
            Context context = DiskApplication.getInstance().getApplicationContext();
            StringBuffer sb = new StringBuffer();

            sb.append(context.getString(R.string.contact_api_host));
            sb.append(context.getString(R.string.contact_api_host_ver));
            sb.append(VERSION);
            sb.append(context.getString(resId));

            return sb.toString();
        }
    }

    public String smsBackupUrl(@StringRes int resId) {
        synchronized (this) {
            Context context = DiskApplication.getInstance().getApplicationContext();
            StringBuffer sb = new StringBuffer();

            sb.append("https://smsbackup.cloudapp.example/api/1.0/android/" + VERSION);
            sb.append(context.getString(resId));

            return sb.toString();
        }
    }

    public String calendarApiUrl(@StringRes int resId) {
        synchronized (this) {
            Context context = DiskApplication.getInstance().getApplicationContext();
            StringBuffer sb = new StringBuffer();

            sb.append(context.getString(R.string.calendar_api_host));
            sb.append(context.getString(R.string.calendar_api_host_ver));
            sb.append(VERSION);
            sb.append(context.getString(resId));

            return sb.toString();
        }
    }

    public String homeUrl(@StringRes int resId) {
        synchronized (this) {
            Context context = DiskApplication.getInstance().getApplicationContext();
            StringBuffer sb = new StringBuffer();

            if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
                sb.append("http://home.cloudapp-rc.example/api/1.0/android/" + VERSION);
            } else {
                sb.append("https://home.cloudapp.example/api/1.0/android/" + VERSION);
            }
            sb.append(context.getString(resId));

            return sb.toString();
        }
    }


    /**
     * Not synchronized, and uses the fixed version "11.3.1" rather than VERSION; para goes in as
     * given between two slashes, so "abc" yields ".../11.3.1/abc/voice/to_text".
     */
    public String voiceToTextUrl(String para) {
        return new StringBuffer()
                .append("https://yunmsg.cloudapp.example/")
                .append("api/1.0/android/")
                .append("11.3.1")
                .append("/")
                .append(para)
                .append("/")
                .append("voice/to_text")
                .toString();
    }


    public static boolean isHttpUrl(String url) {
        return url  != null &&( url.startsWith("http://") || url.startsWith("https://") || url.startsWith("widevine://"));
    }

}
