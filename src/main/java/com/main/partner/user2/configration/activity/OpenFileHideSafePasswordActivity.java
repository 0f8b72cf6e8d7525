/*
 * A SafePasswordActivity variant for file hiding: it turns on isFileHideMode and replaces
 * submitPassword, so the entered password is sent as a FileHideRequest. It runs the same request
 * pipeline as OpenFileHideActivity: encode the password, run it on an IO thread, then notify
 * SafeKeyConfig and finish on success, or show the server message on failure. launch checks the
 * network first and passes the key flags with safe_key_has_check set to true.
 */
package com.main.partner.user2.configration.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.c.a.a.r;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.uidisk.d.FileHideRequest;
import com.main.disk.file.uidisk.model.OperationResult;
import com.main.partner.user2.configration.d.SafeKeyConfig;
import com.main.world.message.helper.MessageHelper;
import com.oblefen.androidclient.domain.FileInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenFileHideSafePasswordActivity extends SafePasswordActivity {

    protected FileInfo fileInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "data" extra leaves fileInfo null, which sends request mode 1 instead of 0.
        fileInfo = (FileInfo) getIntent().getSerializableExtra("data");
        // Set after super.onCreate returns, so code that runs inside the superclass's onCreate
        // sees the flag before this assignment.
        isFileHideMode = true;
    }

    @Override
    protected void submitPassword(String password) {
        // The request runs on Schedulers.io() and its result is handled on the main thread;
        // exceptions go to onError and are printed.
        rx.Observable.create((rx.Observable.OnSubscribe<Object>) subscriber -> {
            try {
                subscriber.a(new FileHideRequest(new r(), this)
                        .execute(fileInfo == null ? 1 : 0,
                                MessageHelper.encode(password)));
            } catch (Exception e) {
                subscriber.onError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // A null result is only logged; a failed result shows the server message and
                    // keeps this screen open.
                    if (o != null) {
                        OperationResult result = (OperationResult) o;
                        if (result.isSuccess()) {
                            SafeKeyConfig.notifyChanged(fileInfo);
                            finish();
                        } else {
                            ToastUtils.show(this, result.getMessage());
                        }
                    }
                    LogUtils.debug("detail:" + o);
                }, Throwable::printStackTrace);
    }

    /**
     * Without a network it only shows the network-error toast and starts nothing. password may be
     * null. safe_key_has_check is always true when started from here.
     */
    public static void launch(Context context, boolean isNew, boolean isSet, String password, FileInfo fileInfo) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
        } else {
            Intent intent = new Intent(context, OpenFileHideSafePasswordActivity.class);
            intent.putExtra("safe_key_is_new", isNew);
            intent.putExtra("safe_key_password", password);
            intent.putExtra("safe_key_is_set", isSet);

            intent.putExtra("safe_key_has_check", true);
            intent.putExtra("data", fileInfo);
            context.startActivity(intent);
        }
    }
}
