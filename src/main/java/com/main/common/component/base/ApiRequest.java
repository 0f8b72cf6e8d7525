/*
 * Base for API calls built on RequestCore. request sends through send with a callback that splits
 * each Response on isSuccessful. Successful bytes are decoded, handed raw to a download listener
 * for GET, and parsed by parseResponse; three login codes stop there, otherwise onSuccess runs.
 * When fromCache is set and the parse returns Integer.MIN_VALUE, the body is also written to the
 * cache. A failure with code Integer.MAX_VALUE and cacheOnly set replays the cache through
 * onSuccess on an io thread, and onFailure fires only if nothing was cached.
 */
package com.main.common.component.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.common.log.Logger;
import com.main.common.component.base.a.ErrorReporter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.core.api.Response;
import com.melverel.core.api.ResponseCallback;
import com.melverel.net.model.RequestParams;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class ApiRequest extends RequestCore {

    protected ResultCallback callback;
    protected int requestTag;
    /**
     * Passed as the save flag in handleFileResult, so when true a normally parsed successful body
     * is written to the cache.
     */
    private boolean fromCache = false;
    /**
     * Enables the cache fallback in handleFailure, and only for the Integer.MAX_VALUE failure
     * code.
     */
    private boolean cacheOnly = false;
    private DownloadListener downloadListener;

    /**
     * Static, so one main-looper handler is shared by every instance.
     */
    protected static Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApiRequest(Context context) {
        this(new RequestParams(), context);
    }

    public ApiRequest(RequestParams store, Context context) {
        this(store, context, null);
    }

    public ApiRequest(RequestParams store, Context context, ResultCallback callback) {
        super(store, context);
        this.callback = callback;
    }

    public abstract void onSuccess(int code, String response);

    public abstract void onFailure(int code, String response);

    protected void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    protected boolean isFromCache() {
        return fromCache;
    }

    public ApiRequest setCacheOnly(boolean cacheOnly) {
        this.cacheOnly = cacheOnly;
        return this;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    protected void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * The message argument is returned only when there is no context; otherwise the code picks a
     * localized string. Example: 405 gives the unsafe-network tip, while 500 or 0 gives the
     * parse-exception text.
     */
    private String errorMessage(int errorCode, String message) {
        if (context == null) {
            return message;
        }
        if (errorCode == Integer.MAX_VALUE) {
            return context.getString(R.string.network_exception_message);
        } else if (errorCode == 405) {
            return context.getString(R.string.net_error_unsafe_tip);
        } else {
            return context.getString(R.string.parse_exception_message);
        }
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void request(HttpMethod httpMethod) {
        send(getCallback(), false, httpMethod);
    }

    /** Same as {@link #request(HttpMethod)}. */
    public void execute(HttpMethod httpMethod) {
        request(httpMethod);
    }

    /**
     * Package-private so SyncApiRequest can pass the same routing callback to send with sync set.
     */
    ResponseCallback getCallback() {
        return (response) -> {
            handleResponse(response);
        };
    }

    /**
     * Both branches get the raw bytes; decoding happens only on the success path.
     */
    private void handleResponse(Response response) {
        if (response.isSuccessful()) {
            handleFileResult(response, response.getCode(), response.getBytes());
        } else {
            handleFailure(response, response.getCode(), response.getBytes(), response.getMessage());
        }
    }

    @Override
    protected void handleRedirect(String location) {
        super.handleRedirect(location);
    }

    /**
     * The cache write comes before the special-error return but needs errorCode Integer.MIN_VALUE,
     * so special codes are never saved. Example: a body with code 99 returns 99 and skips
     * onSuccess; 701 and 911 still reach onSuccess; a non-JSON body returns -2147483646, so
     * onSuccess runs and the error is reported afterwards.
     */
    private void handleResult(@Nullable final Response response, final int code, final String body, boolean save, boolean cache) {
        final int errorCode = parseResponse(response, body);
        if (save && errorCode == Integer.MIN_VALUE) {
            try {
                // A failed cache write is only logged and does not stop onSuccess.
                writeCache(body);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        if (isSpecialError(errorCode)) {
            return;
        }
        onSuccess(code, body);
        if (errorCode == -2147483646) {
            ErrorReporter.reportApiError(response, body);
        }
    }

    private void handleFileResult(Response response, int code, byte[] bytes) {
        final String body = decodeBytes(bytes, useEncryption);
        // The listener's boolean result is ignored.
        if (downloadListener != null && method == HttpMethod.Get) {
            downloadListener.onDownLoadFileSuccess(code, bytes);
        }
        handleResult(response, code, body, fromCache, false);
    }

    private void handleFailure(Response response, int code, byte[] body, String msg) {
        // Integer.MAX_VALUE is the code errorMessage maps to the network-exception text.
        if (code == Integer.MAX_VALUE && cacheOnly) {
            loadCache((found) -> {
                notifyFailure(code, found);
            });
        } else {
            // An empty message makes errorMessage return a localized text whenever a context
            // exists.
            onFailure(code, errorMessage(code, ""));
            ErrorReporter.reportApiError(response, null);
        }
    }

    private void notifyFailure(int code, boolean hasCache) {
        if (!hasCache) {
            onFailure(code, errorMessage(code, ""));
        }
    }

    /**
     * The read runs on an io thread, so the replayed onSuccess runs there too; the listener is
     * notified on the main thread. An error is only printed, so then neither the listener nor
     * onFailure is called.
     */
    private void loadCache(CacheListener listener) {
        Observable.create((Observable.OnSubscribe<Boolean>) (subscriber) -> {
            readCache(subscriber);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((hasCache) -> notifyCache(listener, hasCache), (e) -> logError(e));
    }

    private void readCache(Subscriber<? super Boolean> subscriber) {
        String content = readCachedResponse();
        Logger.debug("ApiResponse", "读取缓存数据:" + content);
        boolean hasCache = !TextUtils.isEmpty(content);
        if (hasCache) {
            Logger.verbose("ApiResponse", content);
            // Replays the cached body with code 200 and a null response; save is false so it is
            // not written back.
            handleResult(null, 200, content, false, true);
        }
        subscriber.onNext(hasCache);
        subscriber.onCompleted();
    }

    private static void notifyCache(CacheListener listener, Boolean hasCache) {
        if (listener != null) {
            listener.onCacheFinished(hasCache);
        }
    }

    private static void logError(Throwable e) {
        e.printStackTrace();
    }
}
