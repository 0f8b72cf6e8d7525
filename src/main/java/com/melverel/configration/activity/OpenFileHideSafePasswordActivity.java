/*
 * A SafePasswordActivity variant for hiding files. Its launch puts the safe-key flags and a
 * FileItem into the intent, and it starts only when the network is available. The override of
 * submitSafePassword skips the parent's handling of the entered password and sends that password,
 * encoded, straight to openFileHide. On success it sends ConfigChangedEvent with the file and
 * finishes; a failure shows the server message.
 */
package com.melverel.configration.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.c.a.a.r;
import com.oblefen.androidclient.domain.FileItem;
import com.oblefen.androidclient.message.helper.MessageHelper;
import com.oblefen.androidclient.uidisk.d.DiskRequest;
import com.oblefen.androidclient.uidisk.model.ApiResponse;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.configration.d.ConfigChangedEvent;

import rx.schedulers.Schedulers;

/**
 * 隐藏文件保险箱密码
 */
public class OpenFileHideSafePasswordActivity extends SafePasswordActivity {
    protected FileItem fileInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileInfo = (FileItem) getIntent().getSerializableExtra("data");
        // Set after super.onCreate, so any code the parent runs during its own onCreate sees the
        // field's earlier value.
        fileHideMode = true;
    }

    @Override
    protected void submitSafePassword(String password) {
        // Same request as the secret-key path in OpenFileHideActivity. The password is encoded and
        // openFileHide runs on an IO thread, with 1 when no FileItem was passed and 0 otherwise.
        // The reply is read on the main thread, and errors are only printed.
        rx.Observable.create((rx.Observable.OnSubscribe<Object>) subscriber -> {
            try {
                DiskRequest visitFlie = new DiskRequest(new r(), this);
                String secureKey = MessageHelper.encode(password);
                Object resData = visitFlie.openFileHide(fileInfo == null ? 1 : 0, secureKey);
                subscriber.onNext(resData);
            } catch (Exception ex) {
                subscriber.onError(ex);
            }

        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(data -> {
            // A null reply is only logged. A failed one shows the server message and leaves the
            // screen open, so the user can enter the password again.
            if (data != null) {
                ApiResponse response = (ApiResponse) data;
                if (response.isSuccess()) {
                    ConfigChangedEvent.notifyChanged(fileInfo);
                    OpenFileHideSafePasswordActivity.this.finish();
                } else {
                    ToastUtils.show(this, response.getMessage());
                }
            }
            LogUtils.log("detail:" + data);
        }, (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
    }

    /**
     * Offline, only a network error toast shows and nothing starts. The key extra is passed
     * through even when it is null, and safe_key_has_check is always true from this launcher.
     */
    public static void launch(Context context, boolean isNew, boolean isSet, String key, FileItem fileItem) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Intent i = new Intent(context, OpenFileHideSafePasswordActivity.class);
            i.putExtra("safe_key_is_new", isNew);
            i.putExtra("safe_key_password", key);
            i.putExtra("safe_key_is_set", isSet);
            i.putExtra("safe_key_has_check", true);
            i.putExtra("data", fileItem);
            // FLAG_ACTIVITY_NEW_TASK is added for a context that is not an Activity, because
            // Android requires it to start an activity from there.
            if (!(context instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(i);
        } else {
            ToastUtils.showNetworkError(context);
        }
    }
}
