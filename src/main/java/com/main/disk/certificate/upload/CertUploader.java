package com.main.disk.certificate.upload;

import android.app.Activity;
import android.content.Context;

import b.a.a.b.c_2;
import b.a.a.b.d_2;
import b.a.a.b.g;
import b.a.a.e.e_2;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.UrlUtils2;
import com.main.disk.certificate.model.CertUploadSuccessResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadItem;

import e.af;
import e.ag;
import e.ah;
import e.aj;
import e.ak;
import e.ap;
import e.aq;
import e.ar;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Static uploader. The index and the subscription container are shared by every call, so
 * concurrent uploads share one progress counter.
 */
public class CertUploader {

    /**
     * 1-based count of the next item. Each successful response advances it.
     */
    private static int uploadIndex = 1;

    private static b.a.a.c.a_2 subscriptions;

    private static String buildUploadUrl(Context context) {
        String normalizedUrl = ApiUrls.getInstance().resolveUrl(new String[]{"https://credentials.example/api/1.0/android/26.1.0"})
                + context.getString(R.string.cert_url_upload_image);
        return UrlUtils2.normalize(normalizedUrl);
    }

    @SuppressWarnings("unchecked")
    public static void upload(Context context, int type, CertUploadCallback callback, ArrayList<UploadItem> items) {
        if (subscriptions == null) {
            subscriptions = new b.a.a.c.a_2();
        }
        // Resets the progress so a new batch starts at 1 even if an earlier one left the counter
        // higher.
        uploadIndex = 1;
        int total = items.size();
        if (callback != null) {
//            初始化进度为1
            callback.onSuccess(null, uploadIndex, total);
        }
        String url = buildUploadUrl(context);

        // A new client is built per batch; all items in the batch share it.
        aj httpClient = new ak()
                .b(100L, TimeUnit.SECONDS)
                .c(60L, TimeUnit.SECONDS)
                .a(60L, TimeUnit.SECONDS)
                .a();
        b.a.a.b.c_2 observable = b.a.a.b.c_2.a(items)
                .a((e_2<UploadItem, org.c.a_2<? extends CertUploadSuccessResult>>) item -> uploadItem(type, httpClient, url, items, item));

        subscribe(context, callback, observable);
    }

    private static org.c.a_2 uploadItem(int type, aj httpClient, String url, ArrayList<UploadItem> items, UploadItem item) {
        try {
            ah multiBuilder = new ah()
                    .a(ag.e_3)
                    .a("type", String.valueOf(type));

            // The field name is derived from the shared counter: with uploadIndex 1 the first file
            // goes as "image_0".
            multiBuilder.a("image_" + (uploadIndex - 1), item.getFileName(), aq.a(af.b("image/jpeg"), new File(item.getFilePath())));

            ap requestBuilder = buildRequest(multiBuilder, url);
            ar response = httpClient.a(requestBuilder.d()).b();

            // A response without a body yields an empty stream, so this item produces no result
            // and the index does not advance.
            if (response.g() == null) {
                return b.a.a.b.c_2.b();
            }
            String responseString = response.g().f();
            com.g.a.a_2.b("CertUploader\n" + url + responseString);

            CertUploadSuccessResult result;

            // The counter advances only on an HTTP success. After the first item pageIndex becomes
            // 2, so progress reports the next item number out of items.size().
            if (response.c()) {
                result = (CertUploadSuccessResult) new CertUploadSuccessResult().parseJson(responseString);
                result.setPageCount(items.size());
                result.setPageIndex(++uploadIndex);
            } else {
                // A non-success response yields a default result, which notifyResult reports
                // through onError if isState() is false.
                result = new CertUploadSuccessResult();
            }

            return b.a.a.b.c_2.a(result);
        } catch (Exception e) {
            return b.a.a.b.c_2.a(e);
        }
    }

    /**
     * Single-file variant. It does not touch uploadIndex and always uses field "image_0".
     */
    public static void uploadFile(Context context, int type, CertUploadCallback callback, File file) {
        if (subscriptions == null) {
            subscriptions = new b.a.a.c.a_2();
        }
        b.a.a.b.c_2 observable = b.a.a.b.c_2.a(emitter -> sendFile(type, file, context, emitter), b.a.a.b.a_2.BUFFER);

        subscribe(context, callback, observable);
    }

    private static void sendFile(int type, File file, Context context, d_2 emitter) {
        ah multiBuilder = new ah()
                .a(ag.e_3)
                .a("type", String.valueOf(type));
        multiBuilder.a("image_" + 0, file.getName(), aq.a(af.b("image/jpeg"), file));
        executeRequest(context, emitter, multiBuilder);
    }

    private static void executeRequest(Context context, d_2<CertUploadSuccessResult> emitter, ah multiBuilder) {
        String url = buildUploadUrl(context);
        aj httpClient = new ak()
                .b(100L, TimeUnit.SECONDS)
                .c(60L, TimeUnit.SECONDS)
                .a(60L, TimeUnit.SECONDS)
                .a();
        ap requestBuilder = buildRequest(multiBuilder, url);

        ar response = httpClient.a(requestBuilder.d()).b();

        // This path reads the body without the null check used in uploadItem.
        String responseString = response.g().f();
        com.g.a.a_2.b("CertUploader\n" + url + responseString);

        CertUploadSuccessResult result = new CertUploadSuccessResult();

        if (response.c()) {
            result = (CertUploadSuccessResult) new CertUploadSuccessResult().parseJson(responseString);
        }

        // Emits exactly one result, then completes.
        emitter.a(result);
        emitter.a();
    }

    private static ap buildRequest(ah multiBuilder, String url) {
        ap requestBuilder = new ap()
                .a(url)
                .a(multiBuilder.a());
        // Each request carries the current account cookie and the app user agent.
        requestBuilder.a("cookie", AccountManager2.getCookie());
        requestBuilder.a("User-Agent", ApiUrls.USER_AGENT);
        return requestBuilder;
    }

    private static void subscribe(Context context, CertUploadCallback callback, final b.a.a.b.c_2 observable) {
        // Every subscription is added to the shared container so release() can dispose in-flight
        // uploads.
        b.a.a.c.b_2 subscription = observable
                .a((g<Object, Object>) CertUploader::applySchedulers)
                .a((b.a.a.e.d_2<CertUploadSuccessResult>) result -> notifyResult(context, callback, result), (b.a.a.e.d_2<Throwable>) throwable -> notifyError(callback, throwable), () -> notifyComplete(callback));
        subscriptions.a(subscription);
    }

    private static org.c.a_2 applySchedulers(c_2 observable) {
        return observable
                .b(b.a.a.h.a_2.b())
                .a(b.a.a.a.b.a_2.a());
    }

    private static void notifyResult(Context context, CertUploadCallback callback, CertUploadSuccessResult result) {
        if (context != null && callback != null) {
            // Results are dropped once the hosting Activity is finishing, so callbacks do not
            // reach a closing screen.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            com.g.a.a_2.c("onNext index：" + result.getPageIndex() + "---" + result.getPageCount());
            if (result.isState()) {
                callback.onSuccess(result, result.getPageIndex(), result.getPageCount());
            } else {
                callback.onError(result.getCode(), result.getMessage());
            }
        }
    }

    private static void notifyError(CertUploadCallback callback, Throwable throwable) {
        if (callback != null) {
            // Stream errors carry no server code, so 0 is reported.
            callback.onError(0, throwable.getMessage());
        }
    }

    private static void notifyComplete(CertUploadCallback callback) {
        com.g.a.a_2.c("onCompleted");
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Disposes all pending uploads, resets progress, and nulls the container. The next upload
     * creates a fresh one.
     */
    public static void release() {
        uploadIndex = 1;
        if (subscriptions != null) {
            subscriptions.a();
            subscriptions.c();
            subscriptions = null;
        }
    }

}
