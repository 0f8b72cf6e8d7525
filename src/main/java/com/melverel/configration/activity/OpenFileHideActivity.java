/*
 * Lets the user set up file hiding from outside the diary feature, behind the safe-password check.
 * The static launch first loads the safe-key state: if a key is set, it opens this screen with the
 * FileItem; if not, it goes to OpenFileHideSafePasswordActivity. On this screen, the set button
 * checks that a mobile number is bound when protection is off, then reloads the safe-key state.
 * That state picks between secret-key validation and the password screens. After a secret key is
 * validated, openFileHide runs on an IO thread. On success it sends ConfigChangedEvent with the
 * file and closes the screen.
 */
package com.melverel.configration.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.c.a.a.r;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.BaseActivity2;
import com.oblefen.androidclient.domain.FileItem;
import com.oblefen.androidclient.domain.UserAccount;
import com.oblefen.androidclient.message.helper.MessageHelper;
import com.oblefen.androidclient.uidisk.d.DiskRequest;
import com.oblefen.androidclient.uidisk.e.DiskDataLoader;
import com.oblefen.androidclient.uidisk.model.ApiResponse;
import com.main.common.utils.LogUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.configration.d.ConfigChangedEvent;
import com.melverel.diary.d.DiaryHelper;
import com.melverel.diary.d.DiaryUtils;
import com.melverel.user2.activity.BindMobileActivity;
import com.melverel.user2.activity.ValidateSecretKeyActivity;

import rx.schedulers.Schedulers;

/**
 * 向外开放文件隐藏
 */
public class OpenFileHideActivity extends BaseActivity2 implements android.view.View.OnClickListener {
    protected Toolbar toolbar;//新的toolbar
    protected TextView toolbarTitle;//新的toolbar上的title标签
    protected FileItem fileInfo;
    /**
     * Built in onCreate with a Handler on the main thread.
     */
    protected DiskDataLoader safeKeyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_filehide);
        View bar = this.findViewById(R.id.toolbar);
        // The action bar is set up only when the layout has a toolbar. The default title is hidden
        // only when the custom title view exists, and navigation clicks go through finishActivity.
        if (bar != null) {
            toolbar = (Toolbar) bar;
            this.setSupportActionBar(toolbar);
            toolbarTitle = (TextView) bar.findViewById(R.id.toolbar_title);
            if (toolbarTitle != null && getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            toolbar.setNavigationOnClickListener(view -> finishActivity());
            this.updateArrowTheme();
        }

        // setupToolbar uses toolbar and toolbarTitle outside the null check above, so the layout
        // must provide both views.
        this.setupToolbar();
        findViewById(R.id.set_btn).setOnClickListener(this);
        // May be null. The request later sends 1 as its first argument when no FileItem was given
        // and 0 when one was.
        fileInfo = (FileItem) getIntent().getSerializableExtra("data");
        this.safeKeyManager = new DiskDataLoader(this, new Handler());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintColor(Color.parseColor("#009Cff"));
    }

    @Override
    protected void updateArrowTheme() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha_yyw);
        }
    }

    protected void setupToolbar() {
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setTitle(R.string.file_safe_password);
        toolbarTitle.setTextColor(Color.WHITE);
        toolbarTitle.setText(R.string.file_safe_password);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_btn:
                UserAccount manager = DiskApplication.getInstance().getAccount();
                // There are three cases. With protection on, the safe key is checked. With
                // protection off but a mobile number stored, it is checked as well. With
                // protection off and no mobile number, the bind-mobile screen opens and the key
                // check does not run.
                if (!manager.isProtectionEnabled()) {
                    if (TextUtils.isEmpty(manager.getMobile())) {
                        new BindMobileActivity.BindMobileLauncher(this).target(BindMobileActivity.class).start();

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
     * When the safe key is enabled and the diary state is available, the secret key is asked for
     * if it is set and new, otherwise the password setup screen opens.
     */
    private void checkSafeKey() {
        DiaryHelper.getInstance().loadSafeKeyState(this)
                .a(info -> {
                    // When the key is enabled but DiaryUtils reports it unavailable, nothing
                    // happens. When it is disabled, the password screen opens with isNew and isSet
                    // both false. Load errors are only printed.
                    if (info.isEnabled()) {
                        if (DiaryUtils.isAvailable(OpenFileHideActivity.this)) {
                            if (info.isSet() && info.isNew()) {
                                verifySecretKey();
                            } else {
                                SafePasswordActivity.launch(OpenFileHideActivity.this, info.isNew(), info.isSet(), null);
                            }
                        }
                    } else {
                        SafePasswordActivity.launch(OpenFileHideActivity.this, false, false, null);
                    }
                }, (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
    }

    /**
     * 校验secretKey
     */
    private void verifySecretKey() {
        // Posted through the toolbar, so it runs on the UI thread 500 ms later; this needs the
        // toolbar to be present. A failed validation ends the flow without any message.
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                new ValidateSecretKeyActivity.ValidateSecretKeyBuilder(OpenFileHideActivity.this)
                        .setMobile(DiskApplication.getInstance().getAccount().getMobile())
                        .setValidateListener((success, secretKey, extra) -> {
                            if (success) {
                                // The secret key is encoded with MessageHelper.encode before it is
                                // sent. The blocking request runs on Schedulers.io(), and the
                                // reply is handled on the main thread. Any exception goes to
                                // onError, where it is only printed.
                                rx.Observable.create((rx.Observable.OnSubscribe<Object>) subscriber -> {
                                    try {
                                        DiskRequest visitFlie = new DiskRequest(new r(), OpenFileHideActivity.this);
                                        String secureKey = MessageHelper.encode(secretKey);
                                        Object resData = visitFlie.openFileHide(fileInfo == null ? 1 : 0, secureKey);
                                        subscriber.onNext(resData);
                                    } catch (Exception ex) {
                                        subscriber.onError(ex);
                                    }
                                }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(data -> {
                                    // A null reply is only logged. On success, ConfigChangedEvent
                                    // receives fileInfo, which may be null, before the screen
                                    // finishes.
                                    if (data != null) {
                                        ApiResponse response = (ApiResponse) data;
                                        if (response.isSuccess()) {
                                            ConfigChangedEvent.notifyChanged(fileInfo);
                                            OpenFileHideActivity.this.finish();
                                        } else {
                                            ToastUtils.show(OpenFileHideActivity.this, response.getMessage());
                                        }
                                    }
                                    LogUtils.log("detail:" + data);
                                }, (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
                            }
                        })
                        .launch(ValidateSecretKeyActivity.class);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back handling is wrapped so that an exception from onBackPressed is logged instead of
     * crashing the toolbar click.
     */
    public void finishActivity() {
        try {
            this.onBackPressed();
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }

    /**
     * 设置隐藏文件密码
     */
    public static void launch(Context context, FileItem fileItem) {
        // When DiaryUtils reports the feature unavailable, no screen starts. When a key is set,
        // this screen opens directly. Otherwise the password screen opens with the state's flags,
        // a null key and the file item.
        if (DiaryUtils.isAvailable(context)) {
            DiaryHelper.getInstance().loadSafeKeyState(context)
                    .d(info -> {
                        if (info.isSet()) {
                            startWithData(context, fileItem);
                        } else {
                            OpenFileHideSafePasswordActivity.launch(context, info.isNew(), info.isSet(), null, fileItem);
                        }
                    });
        }
    }

    private static void startWithData(Context context, FileItem fileItem) {
        Intent i = new Intent(context, OpenFileHideActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only then.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("data", fileItem);
        context.startActivity(i);
    }
}
