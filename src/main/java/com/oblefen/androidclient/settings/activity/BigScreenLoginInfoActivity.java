/*
 * Shows a large-screen login request, held in a CaptureLoginResult, and lets the user confirm it,
 * acknowledge it or log it out. onCreate and onNewIntent load the model and the be_activated flag
 * from saved state or the intent, and refreshLoginInfo then fills the texts and shows
 * TvTrustFragment. For an activated request that is not yet logged in, refreshLoginInfo also
 * starts a countdown that closes the five-minute window. Confirming goes through onLoginClick to
 * LoginInfoPresenter, and messages posted on the activity's handler come back through
 * ActivityHandler to handleMessage. Logout replies arrive on logoutBigScreenSuccess/Fail, and
 * event-bus bind or logout events close the screen.
 */
package com.oblefen.androidclient.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.Base.MVP.MvpActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.lb.model.CaptureLoginResult;
import com.oblefen.androidclient.lb.presenter.LoginInfoPresenter;
import com.main.world.circle.event.LogoutEvent;
import com.oblefen.androidclient.settings.event.TvBindEvent;
import com.oblefen.androidclient.settings.fragment.TvTrustFragment;
import com.oblefen.androidclient.settings.mvp.model.impl.BigScreenLoginModel;
import com.oblefen.androidclient.settings.mvp.view.BigScreenLoginView;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.helper.ClickUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.melverel.tcp.client.TcpClient;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.f_2;
import rx.g_2;

public class BigScreenLoginInfoActivity extends MvpActivity implements BigScreenLoginView {
    @BindView(R.id.tv_bs_login_info)
    TextView tv_bs_login_info;

    @BindView(R.id.tv_iknow_btn)
    RoundedButton tv_iknow_btn;

    @BindView(R.id.tv_logout_btn)
    RoundedButton tv_logout_btn;


    @BindView(R.id.tv_logout_info)
    TextView tv_logout_info;

    @BindView(R.id.tv_logout_time_out)
    TextView tv_logout_time_out;


    /**
     * The request being shown; while it is null the texts are left unset and the logout button is
     * hidden.
     */
    CaptureLoginResult model;
    LoginInfoPresenter presenter;
    /**
     * Defaults to true when the intent has no extra; when false, the main button shows the logout
     * text and the logout info line is hidden.
     */
    private boolean beActivated = true;
    private TvTrustFragment trustFragment;
    private Handler handler = new ActivityHandler(this);
    /**
     * Set on each confirm attempt and cleared only when the network check fails, so a second tap
     * while a request is pending does nothing.
     */
    private boolean loginInProgress; //标识操作是否正在进行
    private g_2 timeoutSubscription;
    /**
     * Set only by the countdown callback and cleared by every refreshLoginInfo; once it is true,
     * the main button just closes the screen.
     */
    private boolean timedOut;
    /**
     * 5 * 60 * 1000 = 300000 ms, measured from model.getCreateTime().
     */
    public static final long EFFECTIVE_TIME = 5 * 60 * 1000;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is whatever createModel returns, so overriding createModel changes it;
        // onTvLogoutClick later casts mModel to BigScreenLoginModel.
        return createModel();
    }


    @OnClick(R.id.tv_logout_btn)
    public void onTvLogoutClick() {
        // Sends the shown request's uid and extra; with no model the tap is ignored.
        if (model != null) {
            ((BigScreenLoginModel) mModel).logoutBigScreen(model.getUid(), model.getExtra());
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_big_screen_login_info;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after onCreate has drawn the request, then clears the big_screen_notify
        // notification and the application's stored capture login result.
        TcpClient.getInstance().cancelNotify(R.id.big_screen_notify);
        DiskApplication.getInstance().setCaptureLoginResult((CaptureLoginResult) null);

    }

    @OnClick(R.id.tv_iknow_btn)
    public void onKnowClick() {
        onLoginClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any event can matter; unregistered in onDestroy.
        EventBusHelper.register(this);
        // Saved state wins over the intent, so a recreated activity keeps the model written by
        // onSaveInstanceState rather than rereading the launch intent.
        if (savedInstanceState != null) {
            model = (CaptureLoginResult) savedInstanceState.getSerializable("model");
            beActivated = savedInstanceState.getBoolean("be_activated");
        } else {
            model = (CaptureLoginResult) getIntent().getSerializableExtra("model");
            beActivated = getIntent().getBooleanExtra("be_activated", true);
        }

        // The presenter gets this activity's handler; ActivityHandler forwards each message to
        // handleMessage.
        presenter = new LoginInfoPresenter(this, handler);
        refreshLoginInfo();
    }

    /**
     * Redraws the whole screen from model and beActivated, and is called again by onNewIntent, so
     * it must reset timedOut and set every text and visibility itself.
     */
    private void refreshLoginInfo() {
        timedOut = false;
        if (model != null) {
            String[] split;
            // An empty message becomes two empty parts, so split[0] and split[1] both exist;
            // otherwise each newline starts a new part.
            if (TextUtils.isEmpty(model.getMessage())) {
                split = new String[]{"", ""};
            } else {
                split = model.getMessage().split("\\n");
            }
            tv_bs_login_info.setText(split[0]);
            // Three layouts: activated and logged in (acknowledge), activated and not logged in
            // (confirm, with countdown), and not activated (logout text on the main button).
            if (beActivated) {
                if (model.isLoggedIn()) {
                    tv_iknow_btn.setText(model.getKnowText());
                    tv_logout_info.setText(split[1]);
                } else {
                    // When confirm info is present, its first and second lines replace the heading
                    // and the info line taken from the message.
                    if (!TextUtils.isEmpty(model.getConfirmInfo())) {
                        String[] logoutSplit = model.getConfirmInfo().split("\\n");
                        tv_bs_login_info.setText(logoutSplit[0]);
                        tv_logout_info.setText(logoutSplit[1]);
                    }
                    updateButtonStates();
                    // Example: created at T and now T + 60000 ms gives an elapsed time of 60000,
                    // leaving 240000 ms of the window.
                    long elapsedTime = System.currentTimeMillis() - model.getCreateTime();
                    scheduleTimeout(elapsedTime);
                }
            } else {
                tv_iknow_btn.setText(model.getLogoutText());
                tv_logout_info.setVisibility(View.GONE);
            }
            tv_logout_btn.setText(model.getLogoutText());
        }
        // The trust fragment reads model fields, so it is shown only when a model exists.
        if (model != null) {
            showTrustFragment();
        }
        // The separate logout button is visible only for an activated, logged-in request.
        if (model == null || !(beActivated && model.isLoggedIn())) {
            tv_logout_btn.setVisibility(View.GONE);
        }
    }

    /**
     * A negative elapsed time (clock behind createTime) is clamped to 0, which gives the full
     * 300000 ms; an elapsed time of 300000 or more closes the screen at once.
     */
    private void scheduleTimeout(long elapsedTime) {
        if (elapsedTime < 0L) elapsedTime = 0L;
        else if (elapsedTime >= EFFECTIVE_TIME) {
            finish();
            return;
        }
        if (beActivated && !model.isLoggedIn()) {
            if (timeoutSubscription != null) {
                timeoutSubscription.d_();
            }
            // The delay is the remainder of the window: an elapsed time of 120000 gives 300000 −
            // 120000 = 180000 ms.
            timeoutSubscription = ClickUtils.timer(EFFECTIVE_TIME - elapsedTime, TimeUnit.MILLISECONDS)
                    .b(new f_2<Long>() {
                        @Override
                        public void a(Long aLong) {
                            //订阅未取消时标记为超时
                            if (timeoutSubscription.b()) {
                                return;
                            }
                            // Once this callback runs, onLoginClick only finishes, the button
                            // turns into a back button, and the trust choice is taken away.
                            timedOut = true;
                            updateButtonStates();
                            removeTrustFragment();
                        }

                        @Override
                        public void a(Throwable throwable) {
                        }

                        @Override
                        public void c() {

                        }
                    });
        }
    }

    /**
     * Each view is null-checked before use; the timed-out style is a black back button with the
     * timeout text, and otherwise a blue button with the login text and the info line.
     */
    private void updateButtonStates() {
        if (timedOut) {
            if (tv_iknow_btn != null) {
                tv_iknow_btn.setBackgroundAndTextColor(
                        ContextCompat.getColor(this, R.color.black));
                tv_iknow_btn.setText(getString(R.string.back));
            }
            if (tv_logout_info != null) {
                tv_logout_info.setVisibility(View.GONE);
                tv_logout_time_out.setVisibility(View.VISIBLE);
            }
        } else {
            if (tv_iknow_btn != null) {
                tv_iknow_btn.setBackgroundAndTextColor(
                        ContextCompat.getColor(this, R.color.blue_00a8ff));
                tv_iknow_btn.setText(model.getLoginText());
            }
            if (tv_logout_info != null) {
                tv_logout_info.setVisibility(View.VISIBLE);
                tv_logout_time_out.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The fragment is built once and reused on later refreshes; its two flags are the
     * logged-in/activated state and the activated state.
     */
    private void showTrustFragment() {
        if (trustFragment == null) {
            trustFragment = TvTrustFragment.newInstance(
                    beActivated && model.isLoggedIn(),
                    beActivated
            );
            trustFragment.showTrustedDevice(model.getTrustDevice());
            trustFragment.setTipVisible(false);
        }
        // A failed commit is printed and the screen carries on without the fragment.
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_device, trustFragment, TvTrustFragment.class.getSimpleName())
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The fragment is hidden, not removed, and then the field is cleared, so the next
     * showTrustFragment builds a new one; onLoginClick checks timedOut before it reads the field.
     */
    private void removeTrustFragment() {
        if (trustFragment != null) {
            trustFragment.dismissPopup();
            getSupportFragmentManager().beginTransaction()
                    .hide(trustFragment).commit();
            trustFragment = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the request in an already open screen; an existing trust fragment is kept and
        // placed again.
        if (intent != null) {
            model = (CaptureLoginResult) intent.getSerializableExtra("model");
            beActivated = intent.getBooleanExtra("be_activated", true);
            refreshLoginInfo();
        }
    }

    /**
     * Order of checks: timed out closes, a pending request is ignored, a logged-in activated
     * request just closes, and otherwise a login is sent.
     */
    private void onLoginClick() {
        if (timedOut) {
            finish();
            return;
        }
        if (loginInProgress) {
            return;
        }
        loginInProgress = true;
        if (beActivated && model.isLoggedIn()) {
            finish();
        } else {
            // On a network failure the flag is cleared so that the user can tap again.
            if (!NetworkUtils3.isNetworkAvailable(this)) {
                ToastUtils.showNetworkError(this);
                loginInProgress = false;
                return;
            }
            showLoadingDialog();
            // An activated request logs in with the activated uid; otherwise the request's own uid
            // is used.
            String uid = beActivated ? model.getActivatedUid() : model.getUid();
            String deviceInfo = "";
            try {
                JSONObject jsonObject;
                // The extra JSON gains is_trust, for example {"k":"v"} with the box checked
                // becomes {"k":"v","is_trust":1}; if parsing fails, deviceInfo stays "" and the
                // login is still sent.
                if (!TextUtils.isEmpty(model.getExtra())) {
                    jsonObject = new JSONObject(model.getExtra());
                } else {
                    jsonObject = new JSONObject();
                }
                jsonObject.put("is_trust", trustFragment.isTrustChecked() ? 1 : 0);
                deviceInfo = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ClickUtils.log(deviceInfo);
            presenter.login(uid, deviceInfo);
            // The button is not made clickable again here; each reply path in handleMessage ends
            // by closing the screen.
            tv_iknow_btn.setClickable(false);
        }
    }

    public void onBackPressed(View view) {
        onBackPressed();
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys as the launch intent, so onCreate reads either source the same way.
        outState.putSerializable("model", model);
        outState.putBoolean("be_activated", beActivated);
    }

    public void handleMessage(Message msg) {
        // Messages that arrive after finish() has been called, including late replies, are
        // dropped.
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            // 登录结果
            case 65827:
                hideLoadingDialog();
                // A String payload is shown and the screen closes without posting TvBindEvent.
                if (msg.obj instanceof String) {
                    showMessageAndFinish(msg.obj.toString());
                    return;
                }
                CaptureLoginResult result = (CaptureLoginResult) msg.obj;
                // Reports whether trust was checked; after a timeout the fragment is null and this
                // is false.
                TvBindEvent.post(trustFragment != null && trustFragment.isTrustChecked());
                if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                    ToastUtils.show(this, result.getMessage());
                }
                // The close is posted on the same handler after 1500 ms, which gives the toast
                // time to appear first.
                handler.postDelayed(BigScreenLoginInfoActivity.this::finish, 1500);
                break;
            // 登录失败
            case 65828:
                // This branch calls toString on msg.obj, so it relies on a non-null payload.
                showMessageAndFinish(msg.obj.toString());
                break;
        }

    }

    private void showMessageAndFinish(String message) {
        ToastUtils.show(this, message);
        finish();
    }

    /**
     * A TV bind notice or a logout event closes this screen, whatever state it is in.
     */
    public void onEventMainThread(com.oblefen.androidclient.settings.event.TvBindNotifier event) {
        if (event != null) {
            finish();
        }
    }

    public void onEventMainThread(LogoutEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public void logoutBigScreenSuccess(String message) {
        // An empty message closes the screen without a toast.
        if (!TextUtils.isEmpty(message))
            ToastUtils.show(this, message);
        finish();
    }

    @Override
    public void logoutBigScreenFail(String message) {
        // The screen stays open after a failed logout, so the user can try again.
        ToastUtils.show(this, message);
    }


    protected BigScreenLoginModel createModel() {
        return new BigScreenLoginModel();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        if (timeoutSubscription != null)
            timeoutSubscription.d_();
        super.onDestroy();
    }

    public static void launch(Context context, CaptureLoginResult captureLoginResult) {
        // Single-argument form treats the request as activated.
        launch(context, captureLoginResult, true);
    }

    public static void launch(Context context, CaptureLoginResult captureLoginResult, boolean beActivated) {
        Intent intent = new Intent(context, BigScreenLoginInfoActivity.class);
        intent.putExtra("model", captureLoginResult);
        intent.putExtra("be_activated", beActivated);
        context.startActivity(intent);
    }

    /**
     * Routes messages through BaseHandler to the activity's handleMessage.
     */
    private static class ActivityHandler extends BaseHandler<BigScreenLoginInfoActivity> {
        public ActivityHandler(BigScreenLoginInfoActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, BigScreenLoginInfoActivity activity) {
            activity.handleMessage(msg);
        }
    }
}
