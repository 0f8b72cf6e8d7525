/*
 * Shows the details of a big-screen login taken from a scanned model and lets the user activate,
 * confirm or log out that session. The model and the beActivated flag come from the launch intent,
 * from saved state or from a new intent. Each time, refreshLoginInfo fills the texts, starts the
 * five-minute countdown for an activated untrusted device and shows the trust fragment. The main
 * button sends a confirm request through ScanLoginController, whose replies arrive on the handler
 * and end in handleMessage. The logout button goes through LogoutBigScreenPresenter and its
 * success and fail callbacks, and NotifyEvent or RefreshEvent closes the screen.
 */
package com.main.partner.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.MVP.MVPBaseActivity;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.component.tcp.push2.NotificationHelper;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.partner.settings.event.FlagEvent;
import com.main.partner.settings.event.NotifyEvent;
import com.main.partner.settings.event.RefreshEvent;
import com.main.partner.settings.fragment.TvTrustFragment;
import com.main.partner.settings.mvp.presenter.LogoutBigScreenPresenter;
import com.main.partner.settings.devices.BigScreenLogoutView;
import com.main.partner.user.model.ScanLoginModel;
import com.main.partner.user.request.ScanLoginController;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

public class BigScreenLoginInfoActivity extends MVPBaseActivity implements BigScreenLogoutView {

    /**
     * Validity window of an activation, 5 × 60 × 1000 = 300000 ms; once this much time has passed
     * since activation, the countdown marks the login expired or the screen closes at once.
     */
    public final static long EFFECTIVE_TIME = 5 * 60 * 1000;

    @BindView(R.id.tv_bs_login_info)
    TextView mTvLoginInfo;

    @BindView(R.id.tv_iknow_btn)
    RoundedButton mBtnIKnow;

    @BindView(R.id.tv_logout_btn)
    RoundedButton mBtnLogout;

    @BindView(R.id.tv_logout_info)
    TextView mTvLogoutInfo;

    @BindView(R.id.tv_logout_time_out)
    TextView mTvLogoutTime;

    ScanLoginModel loginModel;

    /**
     * Set by the countdown's onNext and cleared by refreshLoginInfo; while it is true the main
     * button only closes the screen.
     */
    boolean countdownExpired;
    Subscription countdownSubscription;
    ScanLoginController logoutPresenter;

    /**
     * logoutRequested blocks a second confirm request; it goes back to false only when the network
     * check fails.
     */
    private boolean beActivated = true, logoutRequested;
    /**
     * Passed to ScanLoginController, which delivers the request results through it.
     */
    private Handler handler = new LoginInfoHandler(this);
    /**
     * Created lazily by showTrustFragment and set to null on expiry or on a new intent, so the
     * next show builds one from the current model.
     */
    private TvTrustFragment trustFragment;

    @OnClick(R.id.tv_logout_btn)
    public void onTvLogoutClick() {
        // Without a model there is no URL or params to send, so the click does nothing.
        if (loginModel != null) {
            ((LogoutBigScreenPresenter) presenter).logoutBigScreen(loginModel.getDoUrl(), loginModel.getDoParams());
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        NotificationHelper.getInstance().cancelNotification(R.id.big_screen_notify);
        //清空二维码扫描的数据
        DiskApplication.getInstance().setScanLoginModel((ScanLoginModel) null);
    }

    @OnClick(R.id.tv_iknow_btn)
    public void onKnowClick() {
        handleKnowClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the NotifyEvent and RefreshEvent handlers below; onDestroy unregisters.
        EventBusUtils.registerIfAbsent(this);

        // After recreation, saved state takes priority over the intent; both use the keys written
        // by launch and onSaveInstanceState, and beActivated defaults to true.
        if (savedInstanceState != null) {
            loginModel = (ScanLoginModel) savedInstanceState.getSerializable("model");
            beActivated = savedInstanceState.getBoolean("be_activated");
        } else {
            loginModel = (ScanLoginModel) getIntent().getSerializableExtra("model");
            beActivated = getIntent().getBooleanExtra("be_activated", true);
        }
        logoutPresenter = new ScanLoginController(this, handler);
        refreshLoginInfo();
    }

    /**
     * Rebuilds the whole screen from loginModel and beActivated, so it can run again after
     * onNewIntent.
     */
    private void refreshLoginInfo() {
        // 重置状态
        countdownExpired = false;
        // Any timer left from a previous model is cancelled before a new one may start.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        if (loginModel != null) {
            //换行符转换
            String[] tipText;
            // An empty tip becomes two empty lines, so tipText[0] is always present.
            if (TextUtils.isEmpty(loginModel.getTipText())) {
                tipText = new String[]{"", ""};
            } else {
                // For example "A\nB" gives ["A", "B"]: the first line goes to mTvLoginInfo and the
                // second, when there is one, goes to mTvLogoutInfo.
                tipText = loginModel.getTipText().split("\\n");
            }
            //前tip的显示（第一段文字,第2段文字）
            String tip = tipText[0];
            mTvLoginInfo.setText(tip);
            if (beActivated) {
                // A trusted device needs no countdown; it shows the know text and the second tip
                // line.
                if (loginModel.isTrustDevice()) {
                    mBtnIKnow.setText(loginModel.getKnowText());
                    tip = tipText.length > 1 ? tipText[1] : "";
                    mTvLogoutInfo.setText(tip);
                } else {
                    //换行符转换
                    if (!TextUtils.isEmpty(loginModel.getTipTextNew())) {
                        // The new tip text, when present, replaces both lines set above.
                        String[] split = loginModel.getTipTextNew().split("\\n");
                        //前tip的显示
                        mTvLoginInfo.setText(split[0]);
                        mTvLogoutInfo.setText(split.length > 1 ? split[1] : "");
                    }
                    // 更新激活信息
                    updateLogoutButton();
                    // Passes the time already used: with activation 60000 ms ago, the timer fires
                    // after 300000 - 60000 = 240000 ms.
                    startCountdown(System.currentTimeMillis() - loginModel.getActivationTime());
                }
            } else {
                // Not activated: the main button carries the button text and the second tip line
                // is hidden.
                mBtnIKnow.setText(loginModel.getButtonText());
                mTvLogoutInfo.setVisibility(View.GONE);
            }
            mBtnLogout.setText(loginModel.getButtonText());
        }
        showTrustFragment();
        // The logout button stays visible only for an activated trusted device.
        if (!beActivated || (loginModel != null && !loginModel.isTrustDevice())) {
            mBtnLogout.setVisibility(View.GONE);
        }
    }

    /**
     * Schedules expiry for the rest of the five-minute window. A negative elapsed time counts as
     * 0, and an elapsed time of 300000 ms or more closes the screen before any other check.
     */
    private void startCountdown(long timeUsed) {
        if (timeUsed < 0) {
            timeUsed = 0;
        } else if (timeUsed >= EFFECTIVE_TIME) {
            finish();
            return;
        }
        // Only an activated, untrusted device counts down.
        if (!beActivated || loginModel.isTrustDevice()) {
            return;
        }
        if (countdownSubscription != null)
            countdownSubscription.unsubscribe();
        // Example: a timeUsed of 120000 leaves a delay of 180000 ms.
        countdownSubscription = RxUtils.delayedTimer(EFFECTIVE_TIME - timeUsed, TimeUnit.MILLISECONDS)
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Ignores a tick delivered after the subscription was cancelled.
                        if (!countdownSubscription.isUnsubscribed()) {
                            countdownExpired = true;
                            updateLogoutButton();
                            hideTrustFragment();
                        }
                    }
                });
    }

    /**
     * Skipped while finishing. Expired shows a black button reading back, with the timeout text in
     * place of the info line; otherwise the button is blue with the activate text.
     */
    final void updateLogoutButton() {
        if (isFinishing()) {
            return;
        }
        if (countdownExpired) {
            mBtnIKnow.setBackgroundAndTextColor(ContextCompat.getColor(this, R.color.black));
            mBtnIKnow.setText(getString(R.string.back));
            mTvLogoutInfo.setVisibility(View.GONE);
            mTvLogoutTime.setVisibility(View.VISIBLE);
        } else {
            mBtnIKnow.setBackgroundAndTextColor(ContextCompat.getColor(this, R.color.blue_00a8ff));
            mBtnIKnow.setText(loginModel.getActivateText());
            mTvLogoutInfo.setVisibility(View.VISIBLE);
            mTvLogoutTime.setVisibility(View.GONE);
        }
    }

    /**
     * The fragment is created once per model and reused. A replace commit after state is saved throws
     * IllegalStateException, which is caught here.
     */
    private void showTrustFragment() {
        if (isFinishing() || loginModel == null) {
            return;
        }
        if (trustFragment == null) {
            // The first flag is true only for an activated trusted device; the checkbox starts
            // disabled.
            trustFragment = TvTrustFragment.newInstance(beActivated && loginModel.isTrustDevice(), beActivated, loginModel.getDeviceName());
            trustFragment.setTrustEnabled(false);
        }
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_device, trustFragment, TvTrustFragment.class.getSimpleName()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the popup, hides the fragment and drops the reference, so handleMessage then
     * reports the checkbox as unchecked.
     */
    final void hideTrustFragment() {
        if (trustFragment != null) {
            trustFragment.dismissPopup();
            getSupportFragmentManager().beginTransaction().hide(trustFragment).commit();
            trustFragment = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            loginModel = (ScanLoginModel) intent.getSerializableExtra("model");
            beActivated = intent.getBooleanExtra("be_activated", true);
            // Cleared so that refreshLoginInfo builds a fragment with the new model's values
            // instead of reusing the old one.
            trustFragment = null;
            refreshLoginInfo();
        }
    }

    private void handleKnowClick() {
        //开始过期需要先判断是否过期，再判断退出登陆的操作
        if (countdownExpired) {
            finish();
            return;
        }
        // Ignores repeat taps while a request is pending, and ignores taps when there is no model.
        if (logoutRequested || loginModel == null) {
            return;
        }
        logoutRequested = true;
        // An activated trusted device needs no request; the screen just closes.
        if (beActivated && loginModel.isTrustDevice()) {
            finish();
        } else {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showNetworkError(this);
                // Cleared so the user can tap again once the network is back.
                logoutRequested = false;
                return;
            }
            showLoading();
            String url;
            String params = "";
            if (beActivated) {
                // 激活身份
                url = loginModel.getActivateUrl();
            } else {
                // 退出登录
                url = loginModel.getDoUrl();
            }
            try {
                JSONObject object;
                // The stored params gain an is_trust field: params {"a":1} with the box checked
                // become {"a":1,"is_trust":1}. If the stored text is not valid JSON, params stays
                // empty.
                if (!TextUtils.isEmpty(loginModel.getDoParams())) {
                    object = new JSONObject(loginModel.getDoParams());
                } else {
                    object = new JSONObject();
                }
                // Relies on trustFragment existing; it is cleared only on expiry, which returns at
                // the top, or on a new intent, which recreates it.
                object.put("is_trust", trustFragment.isCheckBoxChecked() ? 1 : 0);
                params = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RxUtils.log(params);
            // The reply comes back on the handler and is processed in handleMessage; the button is
            // disabled so the request cannot be sent twice.
            logoutPresenter.requestConfirm(url, params);
            mBtnIKnow.setClickable(false);
        }
    }

    public void onBackPressed(View view) {
        onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that onCreate reads back.
        outState.putSerializable("model", loginModel);
        outState.putBoolean("be_activated", beActivated);
    }

    /**
     * Processes ScanLoginController replies; messages that arrive while the screen is finishing
     * are dropped.
     */
    public void handleMessage(Message msg) {
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 65827: {
                // 当前设备激活成功
                resetToolbarFocus();
                // A String payload is shown as a toast and the screen closes; any other payload is
                // read as a ScanLoginModel.
                if (msg.obj instanceof String) {
                    showMessageAndFinish(msg.obj.toString());
                } else {
                    ScanLoginModel model = (ScanLoginModel) msg.obj;
                    // 发送信任设备状态
                    FlagEvent.post(trustFragment != null && trustFragment.isCheckBoxChecked());
                    // 激活成功提示信息
                    if (model != null && !TextUtils.isEmpty(model.getTipText())) {
                        ToastUtils.show(this, model.getTipText());
                    }
                    // Closes 1500 ms later through the same handler instead of at once.
                    handler.postDelayed(this::finishAfterDelay, 1500);
                }
                break;
            }

            // The other handled reply: its payload text is toasted and the screen closes, so
            // msg.obj must be non-null here.
            case 65828:
                showMessageAndFinish(msg.obj.toString());
                break;
            default:
                break;
        }
    }

    private void finishAfterDelay() {
        finish();
    }

    private void showMessageAndFinish(String message) {
        ToastUtils.show(this, message);
        finish();
    }

    /**
     * Any non-null NotifyEvent closes the screen.
     */
    public void onEventMainThread(NotifyEvent event) {
        if (event != null) {
            finish();
        }
    }

    /**
     * Any non-null RefreshEvent closes the screen as well.
     */
    public void onEventMainThread(RefreshEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);
        // Stopping the timer keeps onNext from touching views after destruction.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected Presenter createPresenter() {
        return createLogoutPresenter();
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    /**
     * Overridable factory for that presenter.
     */
    protected LogoutBigScreenPresenter createLogoutPresenter() {
        return new LogoutBigScreenPresenter();
    }


    /**
     * Defaults beActivated to true.
     */
    public static void launch(Context context, ScanLoginModel model) {
        launch(context, model, true);
    }

    public static void launch(Context context, ScanLoginModel model, boolean beActivated) {
        Intent intent = new Intent(context, BigScreenLoginInfoActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("be_activated", beActivated);
        context.startActivity(intent);
    }

    @Override
    public void logoutBigScreenSuccess(String message) {
        // An empty message shows no toast, but the screen closes in every case.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(BigScreenLoginInfoActivity.this, message);
        }
        finish();
    }

    @Override
    public void logoutBigScreenFail(String message) {
        // On failure only a toast is shown, and the screen stays open.
        ToastUtils.show(BigScreenLoginInfoActivity.this, message);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_big_screen_login_info;
    }

    @Override
    public Context getPresenterContext() {
        return BigScreenLoginInfoActivity.this;
    }
}
