/*
 * Uploads certificate images as multipart form posts and reports progress through a
 * CertUploadCallback. upload sends a list of items and uploadFile sends a single file. Each builds
 * a Flowable and hands it to subscribe, which runs the blocking OkHttp calls on the io scheduler
 * and delivers results on the main thread. The static uploadIndex counter and the subscriptions
 * container persist across calls until release resets them.
 */
package com.main.disk.certificate.upload;

import android.app.Activity;
import android.content.Context;

import com.common.log.Logger;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.UrlUtils2;
import com.main.disk.certificate.model.CertUploadSuccessResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadItem;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import com.melverel.core.http.DebugProxy;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.reactivestreams.Publisher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CertUploader {

    /**
     * Starts at 1, names the next form part image_(uploadIndex-1), and rises after each successful
     * list item.
     */
    private static int uploadIndex = 1;

    /**
     * Created lazily and nulled by release, since a disposed container would dispose anything
     * added to it later.
     */
    private static CompositeDisposable subscriptions;

    /**
     * Joins the base address through ApiUrls, appends the upload path from resources, and
     * normalizes the result via UrlUtils2.
     */
    private static String buildUploadUrl(Context context) {
        String normalizedUrl = ApiUrls.getInstance().joinStrings(new String[]{"https://credentials.example/api/1.0/android/26.1.0"})
                + context.getString(R.string.cert_url_upload_image);
        return UrlUtils2.normalize(normalizedUrl);
    }

    @SuppressWarnings("unchecked")
    public static void upload(Context context, int type, CertUploadCallback callback, ArrayList<UploadItem> items) {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        uploadIndex = 1;
        int total = items.size();
        // Reports progress 1 of total with a null result before any request is sent, so the
        // callback must accept a null result.
        if (callback != null) {
//            初始化进度为1
            callback.onSuccess(null, uploadIndex, total);
        }
        String url = buildUploadUrl(context);

        // One client serves the whole batch: 100 s to connect, and 60 s each to read or write.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(100L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .proxySelector(DebugProxy.SELECTOR)
                .addInterceptor(DebugProxy.INTERCEPTOR)
                .build();
        // The mapper blocks on each request on the io thread, so items go out one at a time in
        // list order. An error from any item ends the stream, and later items are not sent.
        Flowable observable = Flowable.fromIterable(items)
                .flatMap((Function<UploadItem, Publisher<? extends CertUploadSuccessResult>>) item -> uploadItem(type, httpClient, url, items, item));

        subscribe(context, callback, observable);
    }

    /**
     * A null body yields an empty Flowable, so that item fires no callback; any exception becomes
     * Flowable.error.
     */
    private static Publisher uploadItem(int type, OkHttpClient httpClient, String url, ArrayList<UploadItem> items, UploadItem item) {
        try {
            MultipartBody.Builder multiBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type", String.valueOf(type));

            // With three items all succeeding, the parts go out as image_0, image_1 and image_2. A
            // failed response leaves the counter unchanged, so the next item reuses the same name.
            multiBuilder.addFormDataPart("image_" + (uploadIndex - 1), item.getFileName(), RequestBody.create(MediaType.parse("image/jpeg"), new File(item.getFilePath())));

            Request.Builder requestBuilder = buildRequest(multiBuilder, url);
            Response response = httpClient.newCall(requestBuilder.build()).execute();

            if (response.body() == null) {
                return Flowable.empty();
            }
            String responseString = response.body().string();
            Logger.b("CertUploader\n" + url + responseString);

            CertUploadSuccessResult result;

            // The parsed result carries the batch size and the counter after incrementing, so the
            // first of three items reports pageIndex 2 of 3.
            if (response.isSuccessful()) {
                result = (CertUploadSuccessResult) new CertUploadSuccessResult().parseJson(responseString);
                result.setPageCount(items.size());
                result.setPageIndex(++uploadIndex);
            } else {
                // A non-2xx response yields a blank result; notifyResult then picks onSuccess or
                // onError from its state.
                result = new CertUploadSuccessResult();
            }

            return Flowable.just(result);
        } catch (Exception e) {
            return Flowable.error(e);
        }
    }

    public static void uploadFile(Context context, int type, CertUploadCallback callback, File file) {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        // Flowable.create routes an IOException thrown by sendFile to onError. The single part is
        // always named image_0.
        Flowable observable = Flowable.create(emitter -> sendFile(type, file, context, emitter), BackpressureStrategy.BUFFER);

        subscribe(context, callback, observable);
    }

    private static void sendFile(int type, File file, Context context, FlowableEmitter emitter) throws IOException {
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", String.valueOf(type));
        multiBuilder.addFormDataPart("image_" + 0, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        executeRequest(context, emitter, multiBuilder);
    }

    /**
     * Builds a new client for each call, emits one result and then completes; pageIndex and
     * pageCount are not set here.
     */
    private static void executeRequest(Context context, FlowableEmitter<CertUploadSuccessResult> emitter, MultipartBody.Builder multiBuilder) throws IOException {
        String url = buildUploadUrl(context);
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(100L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .proxySelector(DebugProxy.SELECTOR)
                .addInterceptor(DebugProxy.INTERCEPTOR)
                .build();
        Request.Builder requestBuilder = buildRequest(multiBuilder, url);

        Response response = httpClient.newCall(requestBuilder.build()).execute();

        String responseString = response.body().string();
        Logger.b("CertUploader\n" + url + responseString);

        CertUploadSuccessResult result = new CertUploadSuccessResult();

        if (response.isSuccessful()) {
            result = (CertUploadSuccessResult) new CertUploadSuccessResult().parseJson(responseString);
        }

        emitter.onNext(result);
        emitter.onComplete();
    }

    /**
     * multiBuilder.build() runs here, so all parts must be added beforehand. Every post carries
     * the account cookie and the User-Agent.
     */
    private static Request.Builder buildRequest(MultipartBody.Builder multiBuilder, String url) {
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(multiBuilder.build());
        requestBuilder.addHeader("cookie", AccountManager2.getCookie());
        requestBuilder.addHeader("User-Agent", ApiUrls.USER_AGENT);
        return requestBuilder;
    }

    /**
     * The disposable goes into the shared container so that release can cancel uploads still
     * running.
     */
    private static void subscribe(Context context, CertUploadCallback callback, final Flowable observable) {
        Disposable subscription = observable
                .compose((FlowableTransformer<Object, Object>) CertUploader::applySchedulers)
                .subscribe((Consumer<CertUploadSuccessResult>) result -> notifyResult(context, callback, result), (Consumer<Throwable>) throwable -> notifyError(callback, throwable), () -> notifyComplete(callback));
        subscriptions.add(subscription);
    }

    /**
     * subscribeOn io keeps the blocking execute calls off the main thread, and observeOn lets the
     * callbacks touch views.
     */
    private static Publisher applySchedulers(Flowable observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Drops the result if context or callback is null, or if the Activity is finishing; the other
     * notifiers do not check context.
     */
    private static void notifyResult(Context context, CertUploadCallback callback, CertUploadSuccessResult result) {
        if (context != null && callback != null) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            Logger.c("onNext index：" + result.getPageIndex() + "---" + result.getPageCount());
            if (result.isState()) {
                callback.onSuccess(result, result.getPageIndex(), result.getPageCount());
            } else {
                callback.onError(result.getCode(), result.getMessage());
            }
        }
    }

    /**
     * Stream failures report code 0 with the throwable's message, and no onComplete follows.
     */
    private static void notifyError(CertUploadCallback callback, Throwable throwable) {
        if (callback != null) {
            callback.onError(0, throwable.getMessage());
        }
    }

    private static void notifyComplete(CertUploadCallback callback) {
        Logger.c("onCompleted");
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Cancels pending uploads, resets the counter and nulls the container, so the next upload
     * creates a fresh one.
     */
    public static void release() {
        uploadIndex = 1;
        if (subscriptions != null) {
            subscriptions.dispose();
            subscriptions.clear();
            subscriptions = null;
        }
    }

}
