/*
 * Lets the user set or change a six-digit safe key. initData builds a SafeKeyPresenter and starts
 * a config load, and the config result reports whether the safe key is already enabled, which
 * picks the title and header texts. On button press, the input must be exactly six digits before
 * the presenter is asked to save it. Success posts a SafeKeyChangedEvent, may clear the app-wide
 * need-safe-key setting, and finishes; failure shows the returned message. Two intent flags set by
 * launch decide whether the header is hidden and whether this is an update.
 */
package com.melverel.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.settings.app.AppSettings;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.ToastUtils;
import com.melverel.configration.version.presenter.ConfigLoader;
import com.melverel.configration.version.presenter.ConfigLoaderImpl;
import com.melverel.configration.version.view.ConfigListener;
import com.melverel.passport.model.ErrorInfo;
import com.melverel.passport.model.SecurityInfo;
import com.melverel.user.safekey.SafeKeyContract;
import com.melverel.user.safekey.SafeKeyPresenter;
import com.melverel.user2.base.BaseActivity;
import com.melverel.user2.api.ActivityNavigator;
import com.melverel.user2.api.ApiClient;
import com.melverel.user2.api.ContextProvider;
import com.melverel.user2.event.SafeKeyChangedEvent;
import com.main.partner.user.view.FlowTipsView;
import com.melverel.user2.view.InputPassWordView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateSecretKeyActivity extends BaseActivity implements ConfigListener{

    /**
     * Also used as the input's length cap, so the field accepts at most six characters and
     * isNumber demands exactly six.
     */
    private final int minLength=6;
    private ConfigLoader configLoader;
    /**
     * Set only by getVersionResult; it stays false until the config load reports, so an event
     * posted earlier carries false.
     */
    private boolean safeKeyEnabled;


    @BindView(R.id.ftv_top)
    FlowTipsView ftvTop;

    @BindView(R.id.ip_view)
    InputPassWordView inputPassWordView;

    /**
     * Assigned in initData and may be replaced later through the callback's attachPresenter.
     */
    private SafeKeyContract.Presenter presenter;
    private boolean noBindAndForeverVip;
    private boolean updateSecretKey;

    @Override
    protected void onReadIntent(Intent intent, Bundle savedInstanceState) {
        // Both flags default to false when the activity is started without launch().
        noBindAndForeverVip=intent.getBooleanExtra("noBindAndForeverVip",false);
        updateSecretKey = intent.getBooleanExtra("update_secret_key", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_setting_password;
    }

    @Override
    protected void initViews() {
        // The header starts on the second stage; its texts are filled in by updateTitle once the
        // config result arrives.
        ftvTop.activateSecond();
        inputPassWordView.setEt_password(getString(R.string.input_new_secret_key));
        inputPassWordView.setBtn_next(getString(R.string.ok));
        inputPassWordView.setInputPassword(true);
        inputPassWordView.setTv_password_explain(getString(R.string.update_secretkey_hint));
        // setFilters replaces any filters already on the inner EditText with a single cap of
        // minLength characters.
        inputPassWordView.getEditext().getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(minLength)});
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ApiClient apiClient =new ApiClient(new ContextProvider(this), new ActivityNavigator(this));
        // callback is a field initializer, so it already exists when initData runs.
        presenter = new SafeKeyPresenter(callback,apiClient);
        configLoader = new ConfigLoaderImpl(this);
        // The result arrives in getVersionResult through the ConfigListener this activity
        // implements.
        configLoader.load();

    }

    @Override
    protected void setupListeners() {
        inputPassWordView.setClickInputPassWordViewListener(new InputPassWordView.ClickCallback() {
            @Override
            public void onClick(View v) {
                String text = inputPassWordView.getText();
                // Example: "123456" is sent to the presenter, while "12345" or "12a456" only shows
                // the error toast.
                if (isNumber(text, minLength)) {
                    int type = 0;
                    presenter.setSafeKey(type, text);
                } else {
                    ToastUtils.show(UpdateSecretKeyActivity.this, getString(R.string.upadate_secretkey_error_hint), 2);
                }
            }
        });
    }


    /**
     * Whether the input consists of exactly {@code num} digits.
     */
    public boolean isNumber(String password, int num) {
        // For num 6 this builds ^\d{6}$; by default \d matches only ASCII digits, and a null
        // password throws from matcher.
        Pattern pattern = Pattern.compile("^\\d{" + num + "}$");
        Matcher matcher = pattern.matcher(password);
        boolean match = matcher.matches();
        if (match) {
            return true;
        } else {
            return false;
        }
    }
    public static void launch(Context context, boolean noBindAndForeverVip) {
        // Shortcut that launches in set mode, with updateSecretKey false.
        launch(context, noBindAndForeverVip, false);
    }

    public static void launch(Context context, boolean noBindAndForeverVip, boolean updateSecretKey) {
        Intent intent = new Intent(context, UpdateSecretKeyActivity.class);
        // These keys must match the ones read in onReadIntent.
        intent.putExtra("update_secret_key", updateSecretKey);
        intent.putExtra("noBindAndForeverVip", noBindAndForeverVip);
        context.startActivity(intent);
    }


    /**
     * Passed to the presenter at construction; each method turns a presenter result into the
     * matching screen reaction.
     */
    private SafeKeyContract.ViewCallback callback = new SafeKeyContract.View2() {

        @Override
        public void setPresenter(Object o) {
            // The cast assumes the argument is a SafeKeyContract.Presenter; any other type throws
            // ClassCastException.
            attachPresenter((SafeKeyContract.Presenter) o);
        }

        @Override
        public void showLoading(boolean b) {
            if (b) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void onSecurityInfo(SecurityInfo securityInfo) {

        }

        @Override
        public void onSecurityInfoFailed(int i, String s, SecurityInfo securityInfo) {

        }

        @Override
        public void onSafeKeySet(int i, ErrorInfo errorInfo) {
            // Posts the enabled state last reported by the config load, not a freshly fetched one.
            EventBusHelper.post(new SafeKeyChangedEvent(safeKeyEnabled));
            // Only a first-time setup clears the need-safe-key setting; an update leaves it as it
            // is.
            if (!updateSecretKey) {
                AppSettings.getInstance().setNeedSafeKey(false);
            }
            finish();//设置保险箱密码成功后直接退回上一页面
        }

        @Override
        public void onSafeKeySetFailed(int type, int code, String msg, ErrorInfo errorInfo) {
            // The page stays open, so the user can correct the key and try again.
            ToastUtils.show(UpdateSecretKeyActivity.this, msg, 2);
        }

        @Override
        public void attachPresenter(SafeKeyContract.Presenter presenter) {
            UpdateSecretKeyActivity.this.presenter = presenter;
        }
    };

    @Override
    public void getVersionResult(boolean renew, boolean latest, boolean safeKeyEnabled) {
        // renew and latest are ignored; only safeKeyEnabled is kept and used.
        this.safeKeyEnabled = safeKeyEnabled;
        updateTitle(safeKeyEnabled);
    }



    private void updateTitle(boolean safeKeyEnabled) {

        // With noBindAndForeverVip the header is hidden, so only the title changes.
        if (noBindAndForeverVip) {
            ftvTop.setVisibility(View.GONE);
            // Example: updateSecretKey false and safeKeyEnabled false gives the open-safe-key
            // title; the other three combinations give the set-password title.
            if (!updateSecretKey && !safeKeyEnabled) {
                setTitle(getString(R.string.btn_open_safe_key));
            } else {
                setTitle(getString(R.string.pwd_set));
            }
        } else {

            if (!updateSecretKey && !safeKeyEnabled) {
                setTitle(getString(R.string.btn_open_safe_key));
                ftvTop.setFirstText(getString(R.string.update_pwd_title));
                ftvTop.setSecondText(getString(R.string.safekey_setting_input));
                ftvTop.setThirdText(getString(R.string.safe_key_open_success));
            } else {
                setTitle(getString(R.string.pwd_set));
                ftvTop.setFirstText(getString(R.string.update_pwd_title));
                ftvTop.setSecondText(getString(R.string.input_new_secret_key));
                ftvTop.setThirdText(getString(R.string.update_success));
            }
        }
    }
}
