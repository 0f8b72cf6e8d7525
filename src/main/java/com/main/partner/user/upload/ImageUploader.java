/*
 * Uploads one local image as a multipart JPEG for the forgot flow and reports the server's reply
 * through an UploadCallback. uploadImage wraps the blocking OkHttp call in uploadInBackground so
 * it runs on the IO scheduler. The single BaseResponse it emits goes to notifyResult on the main
 * thread, and any thrown exception goes to notifyError instead.
 */
package com.main.partner.user.upload;

import android.app.Activity;
import android.content.Context;

import com.common.log.Logger;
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

/**
 * @brief 图片上传器
 */
public class ImageUploader {

    public static void uploadImage(final Context context, final String code, final UploadFile file, final UploadCallback callback) {
        // subscribeOn applies to the create block wherever it is written, so the upload runs on IO
        // even though observeOn comes first; observeOn only moves the handlers to the main thread.
        Observable.create((Observable.OnSubscribe<BaseResponse>) subscriber -> {
            uploadInBackground(code, file, subscriber);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> notifyResult(context, callback, response),
                        error -> notifyError(callback, error),
                        () -> onComplete());
    }

    private static void uploadInBackground(String code, UploadFile file, Subscriber<? super BaseResponse> subscriber) {
        try {
            String url = UrlUtils2.formatUrl(PassportUrls.buildApiUrl("/forgot/upload_img"));
            OkHttpClient client = new OkHttpClient.Builder().build();
            // The code is sent as the user_id field, and the file at getPath is sent as a part
            // named image.jpeg with a JPEG type, whatever the file actually holds.
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("user_id", code)
                    .addFormDataPart("card_file", "image.jpeg", RequestBody.create(MediaType.parse("image/jpeg"), new File(file.getPath())))
                    .build();
            Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute();
            // The body is read before the status check so the log also shows failure bodies; the
            // body can be read only once.
            String raw = response.body().string();
            Logger.log("SimpleWebUploader\n" + url + raw);

            // A non-2xx status emits a default BaseResponse, which notifyResult routes by getState
            // like any other reply.
            BaseResponse result = new BaseResponse(); if (response.isSuccessful()) {
                result = new BaseResponse(raw);
            }
            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Exception e2) {
            subscriber.onError(e2);
        }
    }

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

    /**
     * The throwable is not inspected: every failure reaches the callback as code 0 with an empty
     * message.
     */
    private static void notifyError(UploadCallback callback, Throwable e) {
        callback.onError(0, "");
    }

    private static void onComplete() {
        // 无操作
    }
}
