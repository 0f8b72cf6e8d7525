/*
 * Sets or changes a six-digit safety key. initData builds the security presenter over a user data
 * manager and asks a second presenter for version data. The reply in getVersionResult stores the
 * VIP flag and picks the title and step labels. On submit, the input must be exactly six digits
 * before it goes to presenter.updateSecretKey. The callback then either posts SafeKeyOpenEvent,
 * stores the update flag and closes the page, or shows the failure message.
 */
package com.main.partner.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.presenter.SecurityContract;
import com.main.partner.user.security.SecurityPresenterImpl;
import com.main.partner.user2.configration.safekey.presenter.SafePasswordPresenter;
import com.main.partner.user2.configration.safekey.presenter.SafePasswordPresenterImpl;
import com.main.partner.user2.configration.safekey.view.SafePasswordView;
import com.main.partner.user2.data.UserDataManager;
import com.main.partner.user2.data.UserRemoteSource;
import com.main.partner.user2.data.UserViewDelegate;
import com.main.partner.user2.event.SafeKeyOpenEvent;
import com.main.partner.user2.model.SecurityInfo;
import com.main.partner.user2.model.SecurityResult;
import com.main.partner.user.view.FlowTipsView;
import com.main.partner.user.view.InputPassWordView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.core.account.AccountManager;

import java.util.regex.Pattern;

/**
 * 设置 修改安全秘钥
 */
public class UpdateSecretKeyActivity extends BaseActivity implements SafePasswordView {

    @BindView(R.id.ftv_top)
    FlowTipsView ftvTop;
    @BindView(R.id.ip_view)
    InputPassWordView inputPassWordView;
    private final int maxPasswordLength = 6;

    private SecurityContract.SecurityPresenter presenter;
    private SafePasswordPresenter securityPresenter;

    /**
     * Read from the intent. When true, updateTitle hides the step bar and sets only the title.
     */
    private boolean noBindAndForeverVip;
    /**
     * Stays false until getVersionResult sets it. It is also the value carried by
     * SafeKeyOpenEvent, so a success that arrives before the version reply carries false.
     */
    private boolean hasForeverVip;
    private boolean updateSecretKey;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // Missing extras give false for both flags.
        noBindAndForeverVip = intent.getBooleanExtra("noBindAndForeverVip", false);
        updateSecretKey = intent.getBooleanExtra("update_secret_key", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_setting_password;
    }

    @Override
    protected void initViews() {

        // Steps one and two are lit together, so the page opens on the key entry step.
        ftvTop.activateFirstStep();
        ftvTop.activateSecondStep();
        inputPassWordView.setEtPassword(getString(R.string.input_new_secret_key));
        inputPassWordView.setBtnNext(getString(R.string.ok));
        inputPassWordView.setInputPassword(true);
        inputPassWordView.setPasswordExplain(getString(R.string.update_secretkey_hint));
        // The length filter stops typing at six characters. The digit check on submit still
        // rejects shorter or non-digit input.
        inputPassWordView.getEditText().getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // callback is a field initializer, so it already exists when this line runs.
        presenter = new SecurityPresenterImpl(callback, new UserDataManager(new UserViewDelegate(this), new UserRemoteSource(this)));
        securityPresenter = new SafePasswordPresenterImpl(this);
        // The answer arrives in getVersionResult, which sets the title.
        securityPresenter.requestVersion();
    }

    /**
     * This callback can replace the presenter through assignPresenter, so later submits use
     * whichever presenter was assigned last.
     */
    private SecurityContract.SecurityCallback callback = new SecurityContract.SecurityView() {

        @Override
        public void setPresenter(Object presenter) {
            assignPresenter((SecurityContract.SecurityPresenter) presenter);
        }

        @Override
        public void showLoading(boolean active) {
            if (active) {
                UpdateSecretKeyActivity.this.showProgressLoading();
            } else {
                UpdateSecretKeyActivity.this.hideProgressLoading();
            }
        }

        @Override
        public void onGetSecurityInfoFail(int state, String message, SecurityInfo result) {

        }

        @Override
        public void onCheckSuccess(int type, SecurityResult span) {
            // Post the event first, then store the update flag, then close the page.
            EventBusHelper.post(new SafeKeyOpenEvent(hasForeverVip));
            AccountManager.getInstance().setUpdateSecretKey(updateSecretKey);
            UpdateSecretKeyActivity.this.finish();
        }

        @Override
        public void onCheckFail(int stateType, int type, String message, SecurityResult span) {
            ToastUtils.show(UpdateSecretKeyActivity.this, message, 2);
        }

        @Override
        public void onGetSecurityInfoFinish(SecurityInfo result) {

        }

        @Override
        public void assignPresenter(SecurityContract.SecurityPresenter presenter) {
            UpdateSecretKeyActivity.this.presenter = presenter;
        }
    };

    @Override
    protected void initListeners() {
        inputPassWordView.setClickInputPassWordViewListener(password -> {
            // For example, "123456" is sent to the presenter, while "12345" or "12a456" only shows
            // the error toast.
            if (isNumber(password, 6)) {
                presenter.updateSecretKey(0, password);
            } else {
                ToastUtils.show(this, getString(R.string.upadate_secretkey_error_hint), 2);
            }
        });
    }

    /**
     * 判断字符串是否为指定位数的纯数字
     */
    public boolean isNumber(String str, int secretKeyWordCount) {
        // With a count of 6 the pattern is ^\d{6}$. Java's default \d matches only the ASCII
        // digits 0 to 9, so full-width digits fail.
        Pattern pattern = Pattern.compile("^\\d{" + secretKeyWordCount + "}$");
        return pattern.matcher(str).matches();
    }

    /**
     * Keeps the change flag false, so the open-key texts apply unless the VIP flag says otherwise.
     */
    public static void launch(Context context, boolean noBindAndForeverVip) {
        launch(context, noBindAndForeverVip, false);
    }

    public static void launch(Context context, boolean noBindAndForeverVip, boolean updateSecretKey) {
        Intent intent = new Intent(context, UpdateSecretKeyActivity.class);
        intent.putExtra("update_secret_key", updateSecretKey);
        intent.putExtra("noBindAndForeverVip", noBindAndForeverVip);
        context.startActivity(intent);
    }

    @Override
    public void getVersionResult(boolean success, boolean isLatest, boolean hasForeverVip) {
        this.hasForeverVip = hasForeverVip;
        // Only the VIP flag affects the page; the title is chosen again each time this runs.
        updateTitle(hasForeverVip);
    }

    private void updateTitle(boolean hasForeverVip) {
        // There are four outcomes. When the number is not bound and the user has forever VIP, the
        // bar is hidden and only the title changes. Otherwise the title and three labels are set.
        // For example, with noBind false, update false and VIP true, the page shows the change
        // texts.
        if (noBindAndForeverVip) {
            ftvTop.setVisibility(View.GONE);
            // Either flag selects the change wording.
            if (updateSecretKey || hasForeverVip) {
                setTitle(getString(R.string.pwd_set));
            } else {
                setTitle(getString(R.string.btn_open_safe_key));
            }
        } else {
            if (updateSecretKey || hasForeverVip) {
                setTitle(getString(R.string.pwd_set));
                ftvTop.setFirstText(R.string.update_pwd_title);
                ftvTop.setSecondText(R.string.input_new_secret_key);
                ftvTop.setThirdText(R.string.update_success);
            } else {
                setTitle(getString(R.string.btn_open_safe_key));
                ftvTop.setFirstText(R.string.update_pwd_title);
                ftvTop.setSecondText(R.string.safekey_setting_input);
                ftvTop.setThirdText(R.string.safe_key_open_success);
            }
        }
    }
}
