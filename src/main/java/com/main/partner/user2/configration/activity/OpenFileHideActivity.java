/*
 * Sets a file-hiding state after the user proves the safe key, and sends the change to the server.
 * A click on the set button checks mobile binding, then asks SafeKeyManager for the safe-key
 * state. When the key is set and new and the local SafeKeyUtils check fails, it opens secret-key
 * validation. On success it sends a FileHideRequest on an IO thread, notifies SafeKeyConfig and
 * closes. The static launch method is the entry point: it goes on only if SafeKeyUtils.check
 * passes, then opens this screen when a key is set, or offers to set one through
 * OpenFileHideSafePasswordActivity. The "data" FileInfo chooses the request mode: null sends 1,
 * otherwise 0.
 */
package com.main.partner.user2.configration.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.c.a.a.r;
import com.main.common.utils.LogUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.uidisk.d.FileHideRequest;
import com.main.disk.file.uidisk.e.FileHider;
import com.main.disk.file.uidisk.model.OperationResult;
import com.main.life.diary.d.SafeKeyManager;
import com.main.life.diary.d.SafeKeyUtils;
import com.main.partner.user2.activity.BindMobileActivity;
import com.main.partner.user2.activity.ValidateSecretKeyActivity;
import com.main.partner.user2.configration.d.SafeKeyConfig;
import com.main.world.message.helper.MessageHelper;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ThemedActivity;
import com.oblefen.androidclient.domain.FileInfo;
import com.oblefen.androidclient.domain.UserInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件隐藏/显示
 *
 */

public class OpenFileHideActivity extends ThemedActivity implements View.OnClickListener {

    protected Toolbar toolbar;
    protected TextView titleView;
    /**
     * May be null when the intent has no "data" extra; the request then goes out with mode 1
     * instead of 0.
     */
    protected FileInfo fileInfo;
    protected FileHider fileHider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_open_filehide);
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            this.toolbar = (Toolbar) toolbar;
            setSupportActionBar(this.toolbar);
            titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
            // The stock action-bar title is hidden only when the layout has its own title view, so
            // the two titles don't overlap.
            if (titleView != null && getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // Up navigation goes through finishActivity, so errors from onBackPressed are logged
            // and not thrown.
            this.toolbar.setNavigationOnClickListener(v -> finishActivity());
            updateArrowTheme();
        }
        initToolbarTitle();
        findViewById(R.id.set_btn).setOnClickListener(this);
        fileInfo = (FileInfo) getIntent().getSerializableExtra("data");
        fileHider = new FileHider(this, new Handler());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sets the status bar tint after creation, once the themed layout is in place.
        setStatusBarTintColor(Color.parseColor("#009Cff"));
    }

    @Override
    protected void updateArrowTheme() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha_yyw);
        }
    }


    /**
     * Sets the same string resource on the toolbar and on the custom title view, with a
     * transparent toolbar and white title text.
     */
    protected void initToolbarTitle() {
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setTitle(R.string.file_safe_password);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(R.string.file_safe_password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_btn:
                UserInfo user = DiskApplication.getInstance().getUserInfo();
                // Only a user who is both unbound and without a mobile number is sent to bind one.
                // An unbound user who has a number, or any bound user, goes on to the safe-key
                // check.
                if (!user.isBindMobile()) {
                    if (TextUtils.isEmpty(user.getMobile())) {
                        new BindMobileActivity.LaunchBuilder(this).setTarget(BindMobileActivity.class).start();
                    } else {
                        checkSafeKey();
                    }
                } else {
                    checkSafeKey();
                }
                break;
        }
    }

    /**
     * Queries the safe-key state. On a successful query where the local SafeKeyUtils check returns
     * false, a key that is set and new leads to validation; any other state opens
     * SafePasswordActivity with the queried flags. If the local check returns true, nothing opens.
     * A failed query opens SafePasswordActivity as not new and not set. Errors are only printed.
     */
    private void checkSafeKey() {
        com.main.life.diary.d.SafeKeyManager.getInstance().querySafeKey(this)
                .a(result -> {
                    if (result.isSuccess()) {
                        if (!SafeKeyUtils.check(OpenFileHideActivity.this)) {
                            if (result.isSet() && result.isNew()) {
                                verifySecretKey();
                            } else {
                                SafePasswordActivity.launch(OpenFileHideActivity.this, result.isNew(), result.isSet(), null);
                            }
                        }
                    } else {
                        SafePasswordActivity.launch(OpenFileHideActivity.this, false, false, null);
                    }
                }, Throwable::printStackTrace);
    }

    private void verifySecretKey() {
        // Waits 500 ms, posted through the toolbar's message queue, before opening the validation
        // screen.
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                new ValidateSecretKeyActivity.LaunchBuilder(OpenFileHideActivity.this)
                        .setMobile(DiskApplication.getInstance().getUserInfo().getMobile())
                        .setSafeKeyListener((isSuccess, passwordSign, thirdCode) -> {
                            if (isSuccess) {
                                // The blocking request runs in an Observable on Schedulers.io()
                                // and the result arrives on the main thread. Exceptions go to
                                // onError and are printed.
                                rx.Observable.create((rx.Observable.OnSubscribe<Object>) subscriber -> {
                                    try {
                                        subscriber.a(new FileHideRequest(new r(), OpenFileHideActivity.this)
                                                .execute(fileInfo == null ? 1 : 0,
                                                        MessageHelper.encode(passwordSign)));
                                    } catch (Exception e) {
                                        subscriber.onError(e);
                                    }
                                })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(o -> {
                                            // A null result skips the success check but is still
                                            // logged below.
                                            if (o != null) {
                                                OperationResult result = (OperationResult) o;
                                                if (result.isSuccess()) {
                                                    SafeKeyConfig.notifyChanged(fileInfo);
                                                    finish();
                                                } else {
                                                    ToastUtils.show(OpenFileHideActivity.this, result.getMessage());
                                                }
                                            }
                                            LogUtils.debug("detail:" + o);
                                        }, Throwable::printStackTrace);
                            }
                        }).start(ValidateSecretKeyActivity.class);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Catches any exception from onBackPressed and logs it instead of letting it propagate.
     */
    public void finishActivity() {
        try {
            onBackPressed();
        } catch (Exception e) {
            LogUtils.error(e);
        }
    }

    /**
     * Does nothing unless SafeKeyUtils.check(context) returns true. When the queried key is set,
     * this screen opens at once. Otherwise a dialog asks the user to set one: OK opens
     * OpenFileHideSafePasswordActivity with the queried flags and the same file, and Cancel just
     * closes the dialog.
     */
    public static void launch(Context context, FileInfo fileInfo) {
        if (SafeKeyUtils.check(context)) {
            com.main.life.diary.d.SafeKeyManager.getInstance().querySafeKey(context).d(result -> {
                if (result.isSet()) {
                    startFileHideActivity(context, fileInfo);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getString(R.string.file_recycle_set_safe_key_tip));
                    builder.setPositiveButton(R.string.ok, (di, i) -> {
                        OpenFileHideSafePasswordActivity.launch(context, result.isNew(), result.isSet(), null, fileInfo);
                    });
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.show();
                }
            });
        }
    }

    private static void startFileHideActivity(Context context, FileInfo fileInfo) {
        Intent intent = new Intent(context, OpenFileHideActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("data", fileInfo);
        context.startActivity(intent);
    }
}
