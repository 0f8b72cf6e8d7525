/*
 * Lets the signed-in account approve a login request passed in as the "data" extra, then sends the
 * outcome back to the calling app as a BROWSABLE VIEW intent on a custom-scheme URL. onCreate
 * reads the intent, shows the account and registers for EventBus. With phone-state permission it
 * reads the IMEI and starts an authorization request at once; without it, it asks for the
 * permission first. AuthResultEvent and AuthErrorEvent come back on the main thread: a success
 * stores authData and may send it with the decoded extra, while an error that carries a challenge
 * id opens the return URL. Subclasses set authSource and the tip text and override onAuthSuccess
 * and onAuthCancel to change the URLs.
 */
package com.melverel.browserauth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.oblefen.androidclient.Base.BaseActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.TedPermission.PermissionRequest;
import com.oblefen.androidclient.domain.UserAccount;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.melverel.contactbackupv2.utils.ContactIntentUtils;

public class BrowserAuthActivity extends BaseActivity {
    @BindView(R.id.login_logo_user)
    ImageView loginLogoUser;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_login_tip_text)
    protected TextView loginTipTv;

    /**
     * Built in onCreate; the default face drawable is used for the avatar placeholder and for the
     * failure image.
     */
    DisplayImageOptions displayOptions;

    private String extraData;

    /**
     * A cache of extraData decoded with deviceId. An empty string means it has not been decoded
     * yet; handleIntent resets it.
     */
    private String authResult = "";

    /**
     * Null until a successful AuthResultEvent arrives. loginConfirm uses it to choose between
     * sending now and requesting again.
     */
    private byte[] authData;

    private LoadingDialog loadingDialog;

    /**
     * Null in this class. Subclasses assign it after super.onCreate returns, and only sendAuthData
     * reads it.
     */
    protected String authSource;

    /**
     * Holds the IMEI. It stays null until phone-state permission is granted and the IMEI is read,
     * and it is the key for both decoding and encoding.
     */
    private String deviceId;

    @Override
    public int getLayoutResource() {
        return R.layout.browser_auth_activity_layout;
    }

    @OnClick(R.id.cancel)
    public void loginCancel() {
        // A one-second guard against double taps. Cancelling tells the caller app first, then
        // closes the screen.
        if (!ClickUtils.isFastDoubleClick(1000L)) {
            onAuthCancel();
            finish();
        }
    }

    @OnClick(R.id.btn_login)
    public void loginConfirm() {
        if (!ClickUtils.isFastDoubleClick(1000L)) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showNetworkUnavailable(BrowserAuthActivity.this);
            } else {
                showLoading();
                // If authorization data has already arrived, it is sent straight away. Otherwise
                // the request is repeated, this time with the loading flag set.
                if (authData != null) {
                    sendAuthData(getAuthResult(), authData);
                } else {
                    requestAuthorization(true);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // The dialog cannot be cancelled, so the user cannot dismiss it while a request is in
        // flight.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).cancelable(false).build();

        displayOptions = new DisplayImageOptions.Builder()
                .c(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .c(R.drawable.face_default)
                .d(R.drawable.face_default)
                .build();

        // extraData is read before anything else, and EventBus is registered before the first
        // request, so a response posted for that request can reach this activity.
        handleIntent(getIntent());
        showUserInfo();
        EventBusHelper.register(this);
        if (ContactIntentUtils.hasPhoneStatePermission(this)) {
            deviceId = NetworkUtils3.getImei(this);
            requestAuthorization(false);
        } else {
            checkPhonePermission();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance takes the new data and drops the cached decode, but any authData from
        // the earlier request stays in place.
        handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // The back key also sends the cancel URL to the caller before the screen closes.
        onAuthCancel();
        super.onBackPressed();
    }

    private void handleIntent(Intent intent) {
        extraData = intent.getStringExtra("data");
        authResult = "";
    }

    /**
     * The value is decoded at most once per intent. If decode throws, authResult stays "", so the
     * next call tries the decode again and callers receive "" in the meantime.
     */
    private String getAuthResult() {
        if (!TextUtils.isEmpty(authResult)) {
            return authResult;
        }
        try {
            authResult = AuthSigner.decode(getDeviceId(this), extraData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authResult;
    }

    private void showUserInfo() {
        UserAccount account = DiskApplication.getInstance().getAccount();
        if (account != null) {
            tvDeviceName.setText(account.getName());
            String logoUrl = DiskApplication.getInstance().getAccount().getFaceUrl();
            ImageLoader.getInstance().displayImage(logoUrl, loginLogoUser, displayOptions);
        }
    }

    private void hideLoading() {
        // The isShowing checks keep the dialog from being shown twice or dismissed when it is not
        // visible.
        if (loadingDialog != null && loadingDialog.isShowing(this)) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing(this)) {
            loadingDialog.show(this);
        }
    }

    private void requestAuthorization(boolean showLoading) {
        new AuthRequestTask(this, null).request(showLoading);
    }

    private void sendAuthData(String authResult, byte[] authData) {
        // authSource is null for the base screen and set by each subclass.
        new AuthDataTask(this, null).send(authResult, authData, authSource);
    }

    public void onEventMainThread(AuthResultEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        AuthResponse response = event.getResponse();
        // Responses whose tag FragmentTagUtils does not match this activity are ignored.
        if (FragmentTagUtils.isCurrentTag(this, response.getTag())) {
            if (response.isSuccess()) {
                authData = response.getData();
                // authData is kept even when shouldSendAuth is false, so a later login tap sends
                // it directly instead of requesting again.
                if (response.shouldSendAuth()) {
                    sendAuthData(getAuthResult(), authData);
                }
            } else {
                // On failure the loading dialog is hidden, and a toast appears only when the
                // server sent a message.
                hideLoading();
                if (!TextUtils.isEmpty(response.getMessage())) {
                    ToastUtils.show(this, response.getMessage());
                }
            }
        }
    }

    public void onEventMainThread(AuthErrorEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        AuthErrorInfo errorInfo = event.getInfo();
        if (FragmentTagUtils.isCurrentTag(this, errorInfo.getTag())) {
            hideLoading();
            // Loading is hidden in every matching case, but the caller is sent back only when a
            // non-empty challenge id is present.
            if (!TextUtils.isEmpty(errorInfo.getChallengeId())) {
                onAuthSuccess(errorInfo.getChallengeId());
            }
        }
    }

    protected void onAuthSuccess(String challengeId) {
        try {
            // The challenge id is encoded with deviceId and appended to the URL. If startActivity
            // throws, for example when no app handles the scheme, finish is skipped and the screen
            // stays open.
            String url = "oof.browser://diskauth/" + AuthSigner.encode(getDeviceId(this), challengeId);
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onAuthCancel() {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("oof.browser://diskauth/cancel_auth"));
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            // This method does not finish the screen itself; loginCancel and onBackPressed close
            // it after calling it.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored IMEI, which is null if it has not been read yet.
     */
    protected String getDeviceId(Context context) {
        return deviceId;
    }

    /**
     * 检测app权限
     */
    private void checkPhonePermission() {
        // A granted permission only fills deviceId. A denial opens the settings dialog. Both
        // callbacks return false.
        checkUserPermission(Manifest.permission.READ_PHONE_STATE, R.string.permission_imei_message, new PermissionRequest.PermissionListener() {
            @Override
            public boolean onPermissionResult(PermissionRequest permissionRequest, String content, int requestCode, int grantCount, boolean isNeverAskChecked) {
                if (ContactIntentUtils.hasPhoneStatePermission(getApplicationContext())) {
                    deviceId = NetworkUtils3.getImei(getApplicationContext());
                } else {
                    showPermissionDialog();
                }
                return false;
            }

            @Override
            public boolean onPermissionRationale(PermissionRequest permissionRequest, String rationaleText, int requestCode, int showContentText) {
                return false;
            }
        });
    }

    /**
     * 显示权限设置提示对话框
     */
    private void showPermissionDialog() {
        // The dialog cannot be dismissed. The settings button opens the app settings and closes
        // this screen, while cancel goes through onBackPressed so the caller still receives the
        // cancel URL.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.permission_imei_message))
                .setPositiveButton(R.string.tedpermission_setting, (dialog, which) -> {
                    ContactIntentUtils.openAppSettings(this);
                    finish();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> onBackPressed())
                .setCancelable(false)
                .show();
    }

    /**
     * The extra key "data" must match what handleIntent reads. A non-Activity context has no task
     * to join, so NEW_TASK is added for that case.
     */
    public static void launch(Context context, String extraDacta) {
        if (context != null) {
            Intent intent = new Intent(context, BrowserAuthActivity.class);
            intent.putExtra("data", extraDacta);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
