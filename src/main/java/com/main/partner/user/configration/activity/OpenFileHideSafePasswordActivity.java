/*
 * Reuses the safe-password screen for hidden files. When the user enters a password, it sends the
 * hidden-switch request on the io scheduler with the hex-encoded password and an empty token. On
 * success it posts the file in a SettingsEvent and finishes. launch packs the safe-key state and
 * the file into the intent.
 */
package com.main.partner.user.configration.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melverel.configration.activity.SafePasswordActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.disk.file.uidisk.operation.HiddenSwitchSyncRequest;
import com.main.partner.user.configration.event.SettingsEvent;
import com.main.world.message.chat.DigestUtils;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.domain.RemoteFile;

import rx.schedulers.Schedulers;

/**
 * Password screen that also switches hidden files once the password is entered.
 */
public class OpenFileHideSafePasswordActivity extends SafePasswordActivity {
    protected RemoteFile fileInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when no file was passed; the request then sends 1 rather than 0 as its first
        // argument.
        fileInfo = (RemoteFile) getIntent().getSerializableExtra("data");
    }


    @Override
    protected void onSafeKeyEntered(String password) {
        rx.Observable.create((rx.Observable.OnSubscribe<Object>) subscriber -> {
            try {
                FileListResult mkdirResult = new HiddenSwitchSyncRequest(new RequestParams(), OpenFileHideSafePasswordActivity.this).fetchHiddenSwitchResult(fileInfo == null ? 1 : 0, DigestUtils.toHexString(password), "");
                subscriber.onNext(mkdirResult);
            } catch (Exception e) {
                subscriber.onError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(mkdirResult -> {

                    // A null emission is ignored; a failure shows the server error and keeps the
                    // screen open for another attempt.
                    if (mkdirResult != null) {
                        FileListResult result = (FileListResult) mkdirResult;
                        if (result.isState()) {
                            SettingsEvent.post(fileInfo);
                            finish();
                        } else {
                            ToastUtils.show(OpenFileHideSafePasswordActivity.this, result.getError());
                        }
                    }
                    // Logged for every emission, including null.
                    com.common.log.Logger.b("detail:" + mkdirResult);

                }, Throwable::printStackTrace);

    }

    /**
     * Without a network it only shows a toast and starts nothing. Otherwise the safe-key flags and
     * the file travel as extras, with safe_key_has_check always true.
     */
    public static void launch(Context context, boolean isNew, boolean isSet, String password, RemoteFile remoteFile) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        Intent intent = new Intent(context, OpenFileHideSafePasswordActivity.class);
        intent.putExtra("safe_key_is_new", isNew);
        intent.putExtra("safe_key_password", password);
        intent.putExtra("safe_key_is_set", isSet);
        intent.putExtra("safe_key_has_check", true);
        // Uses the same "data" key that onCreate reads.
        intent.putExtra("data", remoteFile);
        context.startActivity(intent);
    }

}
