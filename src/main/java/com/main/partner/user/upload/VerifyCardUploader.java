package com.main.partner.user.upload;

import android.app.Activity;
import android.content.Context;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.UrlUtils2;
import com.main.partner.user.util.PassportUrls;
import com.main.world.circle.model.BaseResponse;
import com.oblefen.androidclient.domain.UploadFile;

import e.af;
import e.ag;
import e.ah;
import e.aj;
import e.ak;
import e.ap;
import e.aq;
import e.ar;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerifyCardUploader {
    /**
     * Same flow as ImageUploader, but with only the img part and an added cookie header.
     */
    public static void uploadVerifyImage(final Context context, final UploadFile file, final UploadCallback callback) {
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
            aj client = new ak().a();
            ag body = new ah()
                    .a(ag.e_3)
                    .a("img", "image.jpeg", aq.a(af.b("image/jpeg"), new File(file.getPath())))
                    .a();
            ap requestBuilder = new ap().a(url).a(body);
            // The cookie header value is taken from AccountManager2.getUserAvatar().
            requestBuilder.a("cookie", AccountManager2.getUserAvatar());
            ar response = client.a(requestBuilder.d()).b();
            String raw = response.g().f();
            Logger.log("VerifyCardUploader\n" + url + raw);

            // A response without a success status becomes an empty BaseResponse.
            BaseResponse result = new BaseResponse(); if (response.c()) {
                result = new BaseResponse(raw);
            }
            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Exception e2) {
            subscriber.onError(e2);
        }
    }

    /**
     * Skipped when the context or callback is null, or when the Activity is finishing.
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
        // Transport errors are collapsed to code 0 with an empty message.
        callback.onError(0, "");
    }

    private static void onComplete() {
        // 无操作
    }
}
