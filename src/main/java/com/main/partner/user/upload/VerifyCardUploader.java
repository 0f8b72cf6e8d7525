/*
 * Uploads a verification image as a multipart JPEG with a cookie header attached and reports the
 * parsed server reply through an UploadCallback. The blocking OkHttp call runs in
 * uploadInBackground on the IO scheduler. Its single BaseResponse, or any exception, is delivered
 * on the main thread to notifyResult or notifyError.
 */
package com.main.partner.user.upload;

import android.app.Activity;
import android.content.Context;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.UrlUtils2;
import com.main.partner.user.util.PassportUrls;
import com.main.world.circle.model.BaseResponse;
import com.oblefen.androidclient.domain.UploadFile;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerifyCardUploader {
    public static void uploadVerifyImage(final Context context, final UploadFile file, final UploadCallback callback) {
        // Because subscribeOn applies to the source wherever it is written, the upload runs on IO;
        // observeOn only moves the result and error handlers to the main thread.
        Observable.create((Observable.OnSubscribe<BaseResponse>) subscriber -> {
            uploadInBackground(file, subscriber);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> notifyResult(context, callback, response),
                        error -> notifyError(callback, error),
                        () -> onComplete());
    }

    private static void uploadInBackground(UploadFile file, Subscriber<? super BaseResponse> subscriber) {
        try {
            String url = UrlUtils2.formatUrl(PassportUrls.buildApiUrl("/close/up_verify_img"));
            OkHttpClient client = new OkHttpClient.Builder().build();
            // The only form field is the image part img, sent under the name image.jpeg with a
            // JPEG type whatever the file holds.
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("img", "image.jpeg", RequestBody.create(MediaType.parse("image/jpeg"), new File(file.getPath())))
                    .build();
            Request.Builder requestBuilder = new Request.Builder().url(url).post(body);
            // The cookie header value comes from AccountManager2.getUserAvatar().
            requestBuilder.addHeader("cookie", AccountManager2.getUserAvatar());
            Response response = client.newCall(requestBuilder.build()).execute();
            // Reading the body before checking the status lets the log show failure bodies; the
            // body can be read only once.
            String raw = response.body().string();
            Logger.log("VerifyCardUploader\n" + url + raw);

            // A non-2xx status emits a default BaseResponse, which notifyResult routes by
            // getState.
            BaseResponse result = new BaseResponse(); if (response.isSuccessful()) {
                result = new BaseResponse(raw);
            }
            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Exception e2) {
            subscriber.onError(e2);
        }
    }

    /**
     * Skips the callback when the context or callback is null or the Activity is finishing, so
     * nothing reaches a closing screen.
     */
    private static void notifyResult(Context context, UploadCallback callback, BaseResponse response) {
        if (context == null || callback == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if (response.getState()) {
            callback.onSuccess(response.getRawJson());
        } else {
            callback.onError(response.getCode(), response.getMessage());
        }
    }

    private static void notifyError(UploadCallback callback, Throwable e) {
        callback.onError(0, "");
    }

    private static void onComplete() {
        // 无操作
    }
}
