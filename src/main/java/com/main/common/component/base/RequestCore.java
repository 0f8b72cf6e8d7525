/*
 * Core of every API request: holds the parameter store and context, builds URL, cookie and body,
 * sends GET or POST through the shared client, and interprets server error codes. send stamps
 * requestTime and adds user parameters, records the method, then builds a NetRequest; with
 * encryption on, the ec115 instance encodes the salt and user id into a k_ec value and, for POST,
 * a body. Responses are decoded by decodeBytes and checked by parseResponse, whose codes can log
 * out, open the update screen or redirect. The response cache is keyed by URL plus the store salt
 * through CacheCipher.
 */
package com.main.common.component.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.jni.ec115;
import com.main.common.component.base.a.ErrorReporter;
import com.main.common.component.tcp.push2.TcpPushManager;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ApiUrls;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.ExpireResult;
import com.main.partner.user.request.CheckSsoRequest;
import com.main.world.legend.api.CacheCipher;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.UI.UpdateVersionActivity;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.AppManager;
import com.melverel.core.ClientHolder;
import com.melverel.core.api.Response;
import com.melverel.core.api.ResponseCallback;
import com.melverel.net.model.NetRequest;
import com.melverel.net.model.RequestParams;
import com.melverel.net.util.StreamUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Request interface
public abstract class RequestCore {

    /**
     * Static, so one instance is shared by all requests for both Encode and Decode.
     */
    private static ec115 decoder = new ec115();
    protected RequestParams store;
    /**
     * transient keeps the context out of Java serialization of the request.
     */
    protected transient Context context;
    /**
     * Default read from settings when the request is built; setUseEncryption overrides it per
     * request.
     */
    protected boolean useEncryption = SettingUtil.getInstance2().isDebugEncryptInterface();
    protected int retryLimit = 1;
    /**
     * Set by send before dispatch; ApiRequest checks it to call the download listener only for
     * GET.
     */
    protected HttpMethod method;
    /**
     * When non-null, buildCookie uses it in place of the account cookie.
     */
    private String customCookie;
    /**
     * Milliseconds stamped by prepareRequest at each send.
     */
    protected long requestTime;

    public RequestCore(RequestParams store, Context context) {
        this.store = store;
        this.context = context;
    }

    public final String getRequestUrl() {
        return buildUrl();
    }

    public abstract String getBaseUrl();

    public void setUseEncryption(boolean useEncryption) {
        this.useEncryption = useEncryption;
    }

    protected final String buildUrl() {
        String dstUrl = getBaseUrl();
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            dstUrl = dstUrl.replaceFirst("service.example", "service-rc.example");
            if (dstUrl.startsWith("https://") && canDowngradeToHttp()) {
                dstUrl = dstUrl.replace("https://", "http://");
            }
        } else if (SettingUtil.getInstance2().isFeatureDisabledThree()) {
            if (dstUrl.startsWith("https://") && canDowngradeToHttp()) {
                dstUrl = dstUrl.replace("https://", "http://");
            }
        }
        return dstUrl;
    }

    public void putString(String key, String value) {
        store.put(key, value);
    }

    public void putInt(String key, int value) {
        store.putInt(key, value);
    }

    public void putLong(String key, long value) {
        store.putLong(key, value);
    }

    /**
     * Null or empty maps are ignored; each entry is added through putString.
     */
    public void putAll(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            putString(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Removes any stored k_ec before computing the key, the same steps writeCache takes, so both
     * build the key the same way from the built URL plus store.getSalt().
     */
    public String readCachedResponse() {
        if (store.contains("k_ec")) {
            store.remove("k_ec");
        }
        final String url = getRequestUrl() + store.getSalt();
        CacheCipher cipher = new CacheCipher();
        return cipher.read(url);
    }

    protected void writeCache(final String data) {
        if (store.contains("k_ec")) {
            store.remove("k_ec");
        }
        final String url = getRequestUrl() + store.getSalt();
        CacheCipher cipher = new CacheCipher();
        cipher.write(url, data);
    }

    /**
     * Returns Integer.MIN_VALUE for a normal result, including empty data, skipParse, and any code
     * with no handling here, else the special code. 99, 40101032 and 40106009 report a login error
     * and may log out; 701 marks logging out, tears down the session and opens the update screen;
     * 911 redirects when data.url is non-empty and returns 911 either way. A JSONException yields
     * -2147483646; any other exception keeps the code already parsed, so a throw inside a branch
     * still returns that code.
     */
    protected int parseResponse(Response response, final String data) {
        if (isSkipParse() || TextUtils.isEmpty(data)) {
            return Integer.MIN_VALUE;
        }

        int errorCode = Integer.MIN_VALUE;
        try {
            JSONObject json = new JSONObject(data);
            errorCode = parseErrorCode(json);
            if (errorCode == 99 || errorCode == 40101032 || errorCode == 40106009) {
                ErrorReporter.reportLoginError(context, response, data);
                String message = json.optString("message");
                showError(message, errorCode);
                return errorCode;
            } else if (errorCode == 701) {
                AccountManager2.getInstance().setLoggingOut();
                clearSession();
                String error = json.optString("error");
                String updateUrl = json.optString("update_url");
                String upateDesc = json.optString("update_desc");
                UpdateVersionActivity.launch(context, error, updateUrl, upateDesc);
                return errorCode;
            } else if (errorCode == 911) {
                JSONObject dataObject = json.optJSONObject("data");
                if (dataObject != null) {
                    String location = dataObject.optString("url");
                    if (!TextUtils.isEmpty(location)) {
                        handleRedirect(location);
                        return errorCode;
                    }
                }
                return errorCode;
            }
            // Codes without special handling count as a normal response
            return Integer.MIN_VALUE;
        } catch (JSONException e) {
            e.printStackTrace();
            errorCode = -2147483646;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorCode;
    }

    /**
     * Stores this request on the application as pendingRequest before opening the
     * account-exception screen; an empty location does nothing.
     */
    protected void handleRedirect(String location) {
        if (!TextUtils.isEmpty(location)) {
            DiskApplication.getInstance().pendingRequest = this;
            AccountManager2.getInstance().launchAccountException(context, location);
        }
    }

    /**
     * Later keys win: errno overrides errNo, which overrides code, and absent or null keys leave
     * 0. Example: {"code":1,"errno":701} yields 701.
     */
    private int parseErrorCode(JSONObject json) {
        int errorCode = 0;
        if (!json.isNull("code")) {
            errorCode = json.optInt("code");
        }
        if (!json.isNull("errNo")) {
            errorCode = json.optInt("errNo");
        }
        if (!json.isNull("errno")) {
            errorCode = json.optInt("errno");
        }
        return errorCode;
    }

    /**
     * Locks on ApiRequest.class so one request at a time checks login state and logs out. A
     * CheckSsoRequest seeing 40101032 logs out at once; otherwise, only when not logged in, a
     * CheckSsoRequest check runs and a successful non-empty message replaces the server one before
     * logout. An exception there is printed and logout is skipped.
     */
    private void showError(String message, int errorCode) {
        synchronized (ApiRequest.class) {
            if (this instanceof CheckSsoRequest && errorCode == 40101032) {
                AccountManager2.getInstance().logout(context, message);
            } else {
                if (!AccountManager2.getInstance().isLoggedIn()) {
                    try {
                        ExpireResult result = (ExpireResult) new CheckSsoRequest(context, null).check();
                        if (result.isSuccess() && !TextUtils.isEmpty(result.getMessage())) {
                            message = result.getMessage();
                        }
                        AccountManager2.getInstance().logout(context, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Unregisters TCP push and exits the app before cancelling all client requests; a failed
     * cancel is only printed.
     */
    private void clearSession() {
        TcpPushManager.getInstance().unregister();
        AppManager.exitApp(context);
        try {
            ClientHolder.getClient().cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With encryption, a null or empty decode result falls back to the raw bytes as text; without
     * it, a null array gives an empty string.
     */
    protected String decodeBytes(byte[] bytes, boolean useEncrypt) {
        String body;
        if (useEncrypt) {
            byte[] result = decoder.Decode(context, bytes);
            if (result != null && result.length > 0) {
                body = StreamUtils.bytesToString(result);
            } else {
                body = StreamUtils.bytesToString(bytes);
            }
        } else {
            if (bytes == null) {
                body = "";
            } else {
                body = StreamUtils.bytesToString(bytes);
            }
        }
        return body;
    }

    /**
     * An empty or non-integer user id leaves userId at 0, for example "abc" gives 0. Element 0 of
     * the result is sent as k_ec and, for POST, element 1 is used as the body bytes.
     */
    private Object[] encodeRequestParams() {
        String id = AccountManager2.getUserId();
        int userId = 0;
        if (!TextUtils.isEmpty(id)) {
            try {
                userId = Integer.parseInt(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return decoder.Encode(context, store.getSalt(), userId);
    }

    /**
     * prepareRequest runs before either sender builds its request, so the user_id and app_ver it
     * adds are included in the params.
     */
    protected void send(ResponseCallback callback, boolean sync, HttpMethod method) {
        prepareRequest();
        this.method = method;
        if (method == HttpMethod.Get) {
            sendGet(callback, sync);
        } else {
            sendPost(callback, sync);
        }
    }

    /**
     * Both branches add the same store params, with k_ec added ahead of them when encrypting. With
     * sync the client call blocks and the callback runs on this thread; otherwise the client calls
     * back later.
     */
    protected void sendGet(ResponseCallback callback, boolean sync) {
        String url = buildUrl();
        NetRequest request = new NetRequest()
                .setFromClass(this.getClass())
                .setUrl(url)
                .setCookie(buildCookie())
                .setMethod("GET")
                .setTag(getRefererUrl())
                .setUserAgent(ApiUrls.USER_AGENT);
        if (useEncryption) {
            Object[] pair = encodeRequestParams();
            request.addParam("k_ec", "" + pair[0]);
            request.addParams(store.getParams());
        } else {
            request.addParams(store.getParams());
        }

        if (sync) {
            Response response = ClientHolder.getClient().get(request);
            if (callback != null) {
                callback.onResponse(response);
            }
        } else {
            ClientHolder.getClient().getAsync(request, callback);
        }
    }

    /**
     * A custom cookie takes priority and has the language cookie, plus an extra pair under the
     * flag, appended to it. Otherwise an account's cookie is used alone, and with no account the
     * language cookie, again with the optional pair.
     */
    private String buildCookie() {
        String language = AccountManager2.getLanguageCookie();
        if (customCookie != null) {
            customCookie += language;
            if (SettingUtil.getInstance2().isFeatureDisabledOne()) {
                customCookie += "GIVEMEFIVE=1;";
            }
            return customCookie;
        }
        Account2 account = DiskApplication.getInstance().getAccount();
        if (account != null) {
            return account.getAccountCookie();
        } else {
            if (SettingUtil.getInstance2().isFeatureDisabledOne()) {
                return language + "GIVEMEFIVE=1;";
            }
            return language;
        }
    }

    protected void sendPost(ResponseCallback callback, boolean sync) {
        NetRequest request;
        if (!useEncryption) {
            String url = buildUrl();
            request = new NetRequest().setFromClass(this.getClass()).setUrl(url);
        } else {
            Object[] pair = encodeRequestParams();
            String suffix = buildUrl().lastIndexOf("?") > 0 ? "&" : "?";
            String url = buildUrl() + suffix + "k_ec=" + pair[0];
            request = new NetRequest().setFromClass(this.getClass())
                    .setUrl(url)
                    .setBody((byte[]) pair[1]);
        }
        request.addParams(store.getParams())
                .setCookie(buildCookie())
                .setUserAgent(ApiUrls.USER_AGENT)
                .setMethod("POST")
                .setTag(getRefererUrl())
                .addFiles(store.getFiles());

        if (sync) {
            Response response = ClientHolder.getClient().post(request);
            if (callback != null) {
                callback.onResponse(response);
            }
        } else {
            ClientHolder.getClient().postAsync(request, callback);
        }
    }

    /**
     * These three codes stop ApiRequest before onSuccess; 701 and 911 are not among them, so those
     * responses still reach onSuccess.
     */
    protected boolean isSpecialError(int errorCode) {
        return errorCode == 99
                || errorCode == 40106009
                || errorCode == 40101032;
    }

    public void setCustomCookie(String customCookie) {
        this.customCookie = customCookie;
    }

    /**
     * user_id is added only when absent and the account has a non-empty id; app_ver is overwritten
     * on every send while needsUserId is true.
     */
    private void prepareRequest() {
        requestTime = System.currentTimeMillis();
        if (needsUserId()) {
            Account2 account = DiskApplication.getInstance().getAccount();
            if (!store.contains("user_id") && account != null) {
                String userId = account.getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    store.put("user_id", userId);
                }
            }
            store.put("app_ver", "26.1.0");
        }
    }

    /**
     * Subclasses return false to keep https under either settings flag.
     */
    protected boolean canDowngradeToHttp() {
        return true;
    }

    /**
     * Used as the NetRequest tag for GET and POST; null by default.
     */
    @Nullable
    protected String getRefererUrl() {
        return null;
    }

    /**
     * Subclasses return false to skip adding user_id and app_ver.
     */
    protected boolean needsUserId() {
        return true;
    }

    /**
     * When true, parseResponse returns Integer.MIN_VALUE without reading the body, so every
     * successful body counts as normal.
     */
    public boolean isSkipParse() {
        return skipParse;
    }

    public void setSkipParse(boolean skipParse) {
        this.skipParse = skipParse;
    }

    private boolean skipParse;

}
