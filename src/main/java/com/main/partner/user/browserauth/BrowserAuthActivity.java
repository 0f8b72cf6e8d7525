/*
 * Screen that asks the signed-in user to approve a login requested by another app, then returns
 * the outcome to that app through a view intent. The data extra carries the encrypted request. A
 * sign is fetched by LoginSignRequest and arrives as a LoginResultEvent. Confirming posts that
 * sign with the decrypted request id through TokenLoginRequest. A ResultEvent that carries a
 * request id triggers the encrypted success hand-off, while cancel or back sends a cancel intent
 * instead. Subclasses change the target scheme, appType and useEncryption.
 */
package com.main.partner.user.browserauth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.AppUtils;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.disk.contact.codec.ContactUtils;
import com.main.partner.user.model.Account2;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class BrowserAuthActivity extends BaseActivity {
    /**
     * Sent along with the signed login; it stays null here and is set by subclasses.
     */
    protected String appType;
    @BindView(R.id.login_logo_user) ImageView loginLogoUser;
    @BindView(R.id.tv_device_name) TextView tvDeviceName;
    @BindView(R.id.tv_login_tip_text) protected TextView loginTipTv;

    /**
     * Device id used as the crypto key. It is set in onCreate or after the phone permission is
     * granted, and it is what getDeviceId returns.
     */
    String deviceId;

    private String requestData;
    /**
     * Sign from the last successful LoginResultEvent; when it is non-null, confirming posts at
     * once instead of fetching a new sign.
     */
    private byte[] signBytes;
    /**
     * Passed to AuthCrypto; a subclass sets it to true to allow the masked mode.
     */
    protected boolean useEncryption = false;
    private LoadDialogFragment loadingDialog;
    /**
     * Decrypted request id, cached by resetToolbarFocus and cleared whenever a new intent is read.
     */
    private String cachedResult = "";


    @Override
    public int getLayoutResource() {
        return R.layout.browser_auth_activity_layout;
    }

    @OnClick(R.id.cancel)
    public void loginCancel() {
        // Taps that AppUtils.isWithinThrottleWindow rejects are dropped, so a quick repeat does
        // not send a second cancel.
        if (AppUtils.isWithinThrottleWindow(1000)) {
            return;
        }

        sendAuthCancel();
        finish();
    }

    @OnClick(R.id.btn_login)
    public void loginConfirm() {
        if (AppUtils.isWithinThrottleWindow(1000)) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        // The loading dialog stays up until a failed LoginResultEvent or a ResultEvent hides it.
        showLoading();

        // With a cached sign the login is posted directly. Otherwise a new sign is fetched with
        // autoSubmit true, so the LoginResultEvent handler posts it without a second tap.
        if (signBytes != null) {
            sendAuthResult(resetToolbarFocus(), signBytes);
        } else {
            requestLogin(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSwipeBackEnable(false);
        loadingDialog = new LoadDialogBuilder(this)
                .setAllCancelable(false)
                .build();

        readIntent(getIntent());

        loadUserInfo();

        // Registration has to come before requestLogin, because EventBus delivers only to
        // subscribers registered when the reply's event is posted.
        EventBusUtils.registerIfAbsent(this);

        // When ContactUtils.isSupported passes, the device id is read now and a sign is prefetched
        // without auto-submit. Otherwise the permission flow only fills deviceId, and the sign is
        // fetched on confirm.
        if (ContactUtils.isSupported(this)) {
            deviceId = DeviceUtils.getDeviceId(this);
            requestLogin(false);
        } else {
            checkPhonePermission();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new request replaces requestData and drops the cached decryption; signBytes is kept.
        readIntent(intent);
    }

    @Override
    public void onBackPressed() {
        sendAuthCancel();
        super.onBackPressed();
    }

    private void readIntent(Intent intent) {
        requestData = intent.getStringExtra("data");
        cachedResult = "";
    }

    /**
     * Decrypts requestData once and caches the result. If decryption throws, the cache stays
     * empty, an empty string is returned, and the next call tries again.
     */
    private String resetToolbarFocus() {
        if (TextUtils.isEmpty(cachedResult) == false) {
            return cachedResult;
        }

        try {
            cachedResult = AuthCrypto.decrypt(getDeviceId(this), requestData, useEncryption);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cachedResult;
    }

    private void loadUserInfo() {
        Account2 account = DiskApplication.getInstance().getAccount();
        if (account != null) {
            tvDeviceName.setText(account.getUserName());

            ImageLoader.loadFaceImage(this, AccountManager2.getUserToken(), loginLogoUser);
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowingInActivity(this)) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowingInActivity(this)) {
            loadingDialog.showInActivity(BrowserAuthActivity.this);
        }
    }

    private void requestLogin(boolean isNewSign) {
        // Each call builds a fresh request object, so every request holds its own isNewSign flag.
        new LoginSignRequest(this, null).submitLogin(isNewSign);
    }

    private void sendAuthResult(String requestId, byte[] bytes) {
        new TokenLoginRequest(this, null).postSignedLogin(requestId, bytes, appType);
    }

    /**
     * 登录签名结果监听
     *
     * @param event
     */
    public void onEventMainThread(LoginResultEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        LoginResponse response = event.getResponse();
        // Replies meant for other screens are skipped: FragmentUtils.isTagOf checks the key that
        // the request stamped on the response.
        if (!FragmentUtils.isTagOf(this, response.getDeviceId())) return;

        // On success the sign is cached even if the reply had none, in which case the next confirm
        // fetches again. Only a fetch started by confirm has autoSubmit set; the prefetch from
        // onCreate waits for the tap.
        if (response.isState()) {
            signBytes = response.getSign();
            if (response.getAutoSubmit()) {
                sendAuthResult(resetToolbarFocus(), signBytes);
            }
        } else {
            // On failure the loading is hidden and the server or parse message, if there is one,
            // is shown.
            hideLoading();
            if (!TextUtils.isEmpty(response.getMessage())) {
                ToastUtils.show(this, response.getMessage());
            }
        }
    }

    /**
     * 授权登录结果监听
     *
     * @param event
     */
    public void onEventMainThread(ResultEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        AuthResponse result = event.getResult();
        if (!FragmentUtils.isTagOf(this, result.getDeviceId())) return;

        hideLoading();
        // Without a request id the loading is hidden, but the screen stays open.
        if (!TextUtils.isEmpty(result.getRequestId())) {
            sendAuthSuccess(result.getRequestId());
        }
    }

    /**
     * Encrypts the request id for the caller and opens the browser's scheme with a browsable view
     * intent, then finishes. If encryption or startActivity throws, the error is logged and the
     * screen stays open.
     */
    protected void sendAuthSuccess(String requestId) {
        try {
            String res = AuthCrypto.encrypt(getDeviceId(this), requestId, useEncryption);

            StringBuilder uri = new StringBuilder();
            uri.append("oof.browser://diskauth/").append(res);
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri.toString()));
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the caller with a cancel path but does not finish; loginCancel and onBackPressed end
     * the screen afterwards.
     */
    protected void sendAuthCancel() {
        try {
            StringBuilder uri = new StringBuilder();
            uri.append("oof.browser://diskauth/").append("cancel_auth");
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri.toString()));
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores its argument and returns the field; a subclass may override it to supply a different
     * key.
     */
    protected String getDeviceId(Context context) {
        return deviceId;
    }


    /* ======== 获取 imei HERE ========= */

    private void checkPhonePermission() {
        // On grant, ContactUtils.isSupported is checked again, and if it still fails the settings
        // dialog opens. A denial does nothing.
        checkUserPermission(Manifest.permission.READ_PHONE_STATE, R.string.permission_imei_message, new PermissionListener() {
            @Override
            public boolean onPermissionGranted(PermissionRequest permissionRequest, String[] deniedPermissions, int requestCode, int grantResultsCode, boolean isLastTurn) {
                if (ContactUtils.isSupported(getApplicationContext())) {
                    deviceId = DeviceUtils.getDeviceId(getApplicationContext());
                } else {
                    showPermissionDialog();
                }
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest permissionRequest, String[] deniedPermissions, int requestCode, int resultCode) {
                return false;
            }
        });
    }

    /**
     * The dialog cannot be dismissed without a choice: settings finishes the screen, and cancel
     * sends the cancel intent through onBackPressed.
     */
    final void showPermissionDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.permission_imei_message))
                .setPositiveButton(R.string.tedpermission_setting, (di, i) -> onSettingsClick(di, i))
                .setNegativeButton(R.string.cancel, (di, i) -> onCancelClick(di, i))
                .setCancelable(false)
                .show();
    }

    private void onSettingsClick(DialogInterface dialog, int which) {
        //打开权限设置界面
        ContactUtils.openAppSettings(this);
        finish();
    }

    private void onCancelClick(DialogInterface dialog, int which) {
        //取消
        onBackPressed();
    }


    /**
     * A null context launches nothing. NEW_TASK is added for non-activity contexts, because
     * Android requires it to start an activity from outside one.
     */
    public static void launch(Context context, String data) {
        if (context == null) return;

        Intent intent = new Intent(context, BrowserAuthActivity.class);
        intent.putExtra("data", data);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
