/*
 * Sends the hidden-file switch request after the user proves their safe key. The static launch
 * checks the network and the safe-key status, then either opens this screen with the file in the
 * "data" extra or offers to set a key first. On the screen, the set button asks the safe-key
 * presenter to check the old password. A passed check leads to binding a mobile, setting a
 * password, or a fingerprint prompt. Fingerprint success, or the password fallback on cancel,
 * sends the request, and a successful request posts the file in a SettingsEvent and finishes.
 */
package com.main.partner.user.configration.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.melverel.configration.activity.SafePasswordActivity;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.disk.file.uidisk.operation.HiddenSwitchSyncRequest;
import com.main.disk.file.uidisk.presenter.FileOperationPresenter;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.diary.util.SafeKeyHelper;
import com.main.partner.user.activity.BindMobileNextBuilder;
import com.main.partner.user.activity.BindMobileTransitionActivity;
import com.main.partner.user.activity.EmptyBaseBuilder;
import com.main.partner.user.activity.UpdateSecretKeyActivity;
import com.main.partner.user.activity.UpdateSecretKeyValidateActivity;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.configration.event.SettingsEvent;
import com.main.partner.user.configration.safekey.result.StatusResult;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.CheckOldPasswordModel;
import com.main.partner.user.presenter.SafeKeyPresenter;
import com.main.partner.user.presenter.SafeKeyPresenterImpl;
import com.main.partner.user.presenter.SafeKeyView;
import com.main.partner.user.presenter.SafeKeyViewWrapper;
import com.main.partner.user.userinfo.FingerprintCallback;
import com.main.partner.user.userinfo.FingerprintDialog;
import com.main.world.message.chat.DigestUtils;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackActivity;
import com.oblefen.androidclient.domain.RemoteFile;

import rx.schedulers.Schedulers;

public class OpenFileHideActivity extends SwipeBackActivity implements View.OnClickListener {


    protected Toolbar toolbar;
    protected TextView toolbarTitle;
    protected RemoteFile fileInfo;
    protected FileOperationPresenter fileOperation;
    /**
     * Holds the latest fingerprint dialog so that onPause can stop it and a later creation or
     * onDestroy can clear it.
     */
    FingerprintDialog safePasswordPresenter;
    /**
     * onClick calls this, so the presenter must have reached the listener's setPresenter or
     * bindView before the button is tapped.
     */
    SafeKeyView secretKeyPresenter;
    /**
     * Receives callbacks from the safe-key presenter built in onCreate: it stores the presenter,
     * reacts to the old-password check, and shows errors and the loading state.
     */
    private SafeKeyPresenter presenterListener = new SafeKeyViewWrapper() {

        @Override
        public void setPresenter(SafeKeyView presenter) {
            bindView((SafeKeyView) presenter);
        }

        @Override
        public void showOldPasswordResult(CheckOldPasswordModel data) {
            // A passed old-password check moves on to the mobile check and the safe-key status
            // check.
            disablePermanentMenuKey();
        }

        @Override
        public void showMessageWithCode(String message, int code) {

            // Ignored once the activity is finishing, so no toast or dialog is attached to a
            // closing window.
            if (isFinishing()) {
                return;
            }

            // These two codes only get a short toast; any other code gets a dialog offering the
            // forgot-password path.
            if (code == 40101032 || code == Integer.MAX_VALUE) {

                ToastUtils.show(OpenFileHideActivity.this, message, 2);

            } else {
                new AlertDialog.Builder(OpenFileHideActivity.this)
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.safe_pwd_forget), (dialog, which) -> {

                            // When a display name exists, it is passed as the mobile to the
                            // secret-key validation screen; otherwise checkSecretKey chooses
                            // between resetting the key and binding a phone.
                            if (!TextUtils.isEmpty(AccountManager2.getUserDisplayName())) {
                                new EmptyBaseBuilder(OpenFileHideActivity.this)
                                        .setMobile(AccountManager2.getUserDisplayName())
                                        .setShowSafeMobile(true)
                                        .setUserId(AccountManager2.getUserId())
                                        .setTargetClass(UpdateSecretKeyValidateActivity.class).start();
                            } else {
                                checkSecretKey();
                            }
                        }).setCancelable(true)
                        .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                            dialog.dismiss();
                        }).setCancelable(true)
                        .create().show();
            }

        }

        @Override
        public void showLoading(boolean loading) {
            if (loading) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void bindView(SafeKeyView presenter) {
            secretKeyPresenter = presenter;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_filehide);

        // The custom title view replaces the built-in title only when both the title view and an
        // action bar exist.
        View toolbarView = findViewById(R.id.toolbar);
        if (toolbarView != null) {
            this.toolbar = (Toolbar) toolbarView;

            setSupportActionBar(toolbar);

            toolbarTitle = (TextView) toolbarView.findViewById(R.id.toolbar_title);

            if (toolbarTitle != null && getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }

            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // Navigation taps go through onBackPressed via finishActivity.
            toolbar.setNavigationOnClickListener(this::onBackClick);

            setHomeIndicator();
        }
        setupActionBar();

        findViewById(R.id.set_btn).setOnClickListener(this);
        // fileInfo is null when no "data" extra was passed, and it is still posted as-is on
        // success.
        fileInfo = (RemoteFile) getIntent().getSerializableExtra("data");
        // The Handler uses the main thread's looper because onCreate runs there.
        fileOperation = new FileOperationPresenter(this, new Handler());
        ForwardingUserApi forwardingUserApi = new ForwardingUserApi(new UserApiImpl(this));
        // The presenter is not stored; secretKeyPresenter is set only when the listener's
        // setPresenter or bindView runs.
        new SafeKeyPresenterImpl(presenterListener, forwardingUserApi);
    }


    private void onBackClick(View v) {
        finishActivity();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintColor(Color.parseColor("#009Cff"));
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the active fingerprint prompt while the screen is paused; the next check always
        // builds a new one.
        if (safePasswordPresenter != null) {
            safePasswordPresenter.stop();
        }
    }

    @Override
    protected void setHomeIndicator() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    /**
     * Uses the toolbar fields found in onCreate, so it must run after they are assigned.
     */
    protected void setupActionBar() {
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setTitle(R.string.file_safe_password);
        toolbarTitle.setTextColor(Color.WHITE);
        toolbarTitle.setText(R.string.file_safe_password);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.set_btn) {
            // Starts the chain: a passed old-password check calls disablePermanentMenuKey through
            // the listener.
            secretKeyPresenter.checkOldPassword();
        }
    }


    /**
     * An account without forever VIP must have a mobile before it continues, or the bind-mobile
     * flow starts. Forever-VIP accounts, and accounts that have a mobile, go on to the safe-key
     * status check.
     */
    final void disablePermanentMenuKey() {
        Account2 account = DiskApplication.getInstance().getAccount();
        if (!account.isForeverVip()) {
            if (TextUtils.isEmpty(account.getMobile())) {
                new BindMobileNextBuilder(this)
                        .setTargetClass(BindMobileTransitionActivity.class)
                        .start();
            } else {
                initStatusBarConfig();
            }
        } else {
            initStatusBarConfig();
        }
    }

    private void initStatusBarConfig() {
        // Errors from the status stream are only printed.
        SafeKeyHelper.getInstance().observeSafeKeyStatus(this)
                .subscribe(result -> handleSafeKeyState(result), Throwable::printStackTrace);

    }


    /**
     * A true state leads to the fingerprint prompt, passing whether the key is new and whether it
     * is set. Nothing is shown if the activity is already gone.
     */
    private void handleSafeKeyState(StatusResult result) {
        if (result.isState()) {
            if (DiaryUtils.isActivityGone(this)) {
                return;
            }

            FingerprintDialog presenter = createSafePasswordPresenter();
            presenter.startVerification(result.isNew(), result.isSet());
        } else {
            //设置、修改密码
            SafePasswordActivity.launch(this, false, false, null);
        }
    }

    /**
     * Clears the previous dialog before replacing it, so only the newest one is held for onPause
     * and onDestroy.
     */
    private FingerprintDialog createSafePasswordPresenter() {
        if (safePasswordPresenter != null) {
            safePasswordPresenter.clear();
        }
        safePasswordPresenter = new FingerprintDialog(this, new FingerprintCallback() {
            @Override
            public void onSuccess(String safeKey) {
                // Fingerprint success sends an empty password, with the safe key as the token.
                requestOpenFile("", safeKey);
            }

            @Override
            public void onError(int error, String message) {
            }

            @Override
            public void onFallback() {
            }

            @Override
            public void onCancel() {
                // Cancelling the fingerprint falls back to the password check. The request is sent
                // only when that check reports success, and it carries both the password and the
                // safe key.
                SafeKeyHelper.getInstance().checkAndRunAsync(OpenFileHideActivity.this, (result, password, safeKey) -> {
                    if (result) {
                        requestOpenFile(password, safeKey);
                    }
                }, null);
            }
        });
        return safePasswordPresenter;
    }

    /**
     * Forever-VIP accounts go straight to updating the key; other accounts are asked to bind a
     * phone first.
     */
    final void checkSecretKey() {
        if (DiskApplication.getInstance().getAccount().isForeverVip()) {
            UpdateSecretKeyActivity.launch(this, true);
        } else {
            new AlertDialog.Builder(OpenFileHideActivity.this)
                    .setMessage(getString(R.string.safe_bind_phone_hint))
                    .setPositiveButton(getString(R.string.ok), (dialog, which) -> goBindMobile()).setCancelable(true)
                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss()).setCancelable(true)
                    .create().show();
        }
    }

    private void goBindMobile() {
        new BindMobileNextBuilder(this)
                .setTargetClass(BindMobileTransitionActivity.class)
                .start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (safePasswordPresenter != null) {
            safePasswordPresenter.clear();
        }
    }

    public void finishActivity() {
        try {
            // onBackPressed is wrapped so that a failure while closing is logged instead of
            // crashing.
            onBackPressed();
        } catch (Exception e) {
            com.common.log.Logger.e(e);
        }
    }


    /**
     * Returns silently for a non-Activity context or when ensureNetwork fails; otherwise the
     * screen opens only after the asynchronous safe-key status arrives.
     */
    public static void launch(final Context context, final RemoteFile file) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (!DiaryUtils.ensureNetwork(context)) {
            return;
        }
        SafeKeyHelper.getInstance().observeSafeKeyStatus(context)
                .subscribe(result -> handleSafeKeyResult(context, file, result), Throwable::printStackTrace);
    }

    private static void handleSafeKeyResult(Context context, final RemoteFile file, StatusResult result) {
        // With a key already set, the screen opens directly; otherwise the user is asked to set
        // one, and OK opens the password screen with the same file.
        if (result.isSet()) {
            startOpenFileActivity(context, file);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getString(R.string.file_recycle_set_safe_key_tip));
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                OpenFileHideSafePasswordActivity.launch(
                        context, result.isNew(), result.isSet(), null, file);
            });
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        }
    }

    /**
     * Runs the hidden switch request on the io scheduler and handles the result on the scheduler
     * from rx.android.schedulers.AndroidSchedulers.mainThread(). The first argument is 1 when no file was passed and 0 otherwise. On
     * success, posts the file and finishes.
     */
    private void requestOpenFile(final String password, String token) {
        rx.Observable.create((rx.Observable.OnSubscribe<Object>) subscriber -> {
            try {
                // The password is sent hex-encoded; the fingerprint path passes an empty one.
                FileListResult mkdirResult = new HiddenSwitchSyncRequest(new RequestParams(), OpenFileHideActivity.this).fetchHiddenSwitchResult(fileInfo == null ? 1 : 0, DigestUtils.toHexString(password), token);
                subscriber.onNext(mkdirResult);
            } catch (Exception e) {
                subscriber.onError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(mkdirResult -> {

                    // A null emission is skipped. Success posts the file, which may be null, and
                    // closes the screen; failure shows the server error.
                    if (mkdirResult != null) {
                        FileListResult result = (FileListResult) mkdirResult;
                        if (result.isState()) {
                            SettingsEvent.post(fileInfo);
                            finish();
                        } else {
                            ToastUtils.show(OpenFileHideActivity.this, result.getError());
                        }
                    }
                    // The raw result is logged for every emission, including null.
                    com.common.log.Logger.b("detail:" + mkdirResult);

                }, Throwable::printStackTrace);


    }

    private static void startOpenFileActivity(Context context, final RemoteFile file) {
        Intent intent = new Intent(context, OpenFileHideActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("data", file);
        context.startActivity(intent);
    }
}
