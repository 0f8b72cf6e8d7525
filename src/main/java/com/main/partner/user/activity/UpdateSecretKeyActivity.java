/*
 * Shows the screen where the user types a new six-digit secret key and submits it. restoreState
 * builds a SafeKeyPresenterImpl over a ForwardingUserApi and asks SafeKeySettingPresenter for the
 * key version. getVersionResult then records hasVersion and sets the title and step captions. The
 * next button runs validateNewPassword, which accepts exactly six digits and passes the key to
 * securityPresenter.showErrorCode with code 0. The outcome comes back through presenterListener.
 * On success it posts an AuthResultEvent, stores the token in SettingUtil and finishes; on failure
 * it shows the message and clears the field.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.StubUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.configration.safekey.presenter.SafeKeyInteractor;
import com.main.partner.user.configration.safekey.presenter.SafeKeySettingPresenter;
import com.main.partner.user.configration.safekey.view.VersionView;
import com.main.partner.user.event.AuthResultEvent;
import com.main.partner.user.model.SecurityInfo;
import com.main.partner.user.model.SettingAndResetSafeKeyResult;
import com.main.partner.user.presenter.SafeKeyPresenter;
import com.main.partner.user.presenter.SafeKeyPresenterImpl;
import com.main.partner.user.presenter.SafeKeyView;
import com.main.partner.user.presenter.SafeKeyViewWrapper;
import com.main.partner.user.view.FlowTipsView;
import com.main.partner.user.view.InputPassWordView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.regex.Pattern;

public class UpdateSecretKeyActivity extends BaseCommonActivity implements VersionView {

    @BindView(R.id.ftv_top)
    FlowTipsView ftvTop;

    @BindView(R.id.ip_view)
    InputPassWordView inputPassWordView;

    /**
     * Built in restoreState; presenterListener.bindView may later replace it with the view it
     * receives.
     */
    SafeKeyView securityPresenter;
    /**
     * Set only after the input passes the six-digit check. showSafeKeyResult posts an
     * AuthResultEvent only when this is non-empty.
     */
    String newSecretKey;

    private SafeKeyInteractor versionPresenter;
    /**
     * Stays false until getVersionResult runs, and is copied into the AuthResultEvent on success.
     */
    boolean hasVersion;
    /**
     * Read from the launch intent and defaults to false; when true, updateTitle hides the step bar
     * and sets only the title.
     */
    private boolean noBindAndForeverVip;

    /**
     * Serves both as the input length cap and as the exact digit count in the regex. The field
     * therefore cannot exceed 6 characters, and fewer than 6 is rejected.
     */
    private final int maxPasswordLength = 6;

    /**
     * The extra key written here must match the one parseIntent reads, or the flag silently falls
     * back to false.
     */
    public static void launch(Context context, boolean noBindAndForeverVip) {
        Intent intent = new Intent(context, UpdateSecretKeyActivity.class);
        intent.putExtra("noBindAndForeverVip", noBindAndForeverVip);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        noBindAndForeverVip = intent.getBooleanExtra("noBindAndForeverVip", false);
    }

    @Override
    protected void initView() {
        // Both the first and the second step are activated before the version is known; captions
        // are filled in later by updateTitle.
        ftvTop.activateFirstStep();
        ftvTop.activateSecondStep();
        inputPassWordView.setEtPassword(getString(R.string.input_new_secret_key));
        inputPassWordView.setBtnNext(getString(R.string.ok));
        inputPassWordView.setInputPassword(true);
        inputPassWordView.setPasswordExplain(getString(R.string.update_secretkey_hint));
        // The filter only limits the length, so letters can still be typed; validateNewPassword
        // rejects them.
        inputPassWordView.getEditText().getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxPasswordLength)});
        inputPassWordView.refreshView();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // The service wraps a UserApiImpl and a StubUserApi, both built on this activity.
        ForwardingUserApi service = new ForwardingUserApi(new UserApiImpl(this), new StubUserApi(this));
        // presenterListener is a field initializer, so it is already assigned when restoreState
        // runs, even though it is declared further down.
        securityPresenter = new SafeKeyPresenterImpl(presenterListener, service);
        versionPresenter = new SafeKeySettingPresenter(this);
        // The answer arrives asynchronously in getVersionResult. A submit made before then sends
        // an AuthResultEvent with hasVersion false.
        versionPresenter.loadSafeKeyVersion();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_setting_password;
    }

    @Override
    protected void resetToolbarFocus() {
        // The submit callback is attached here, so validation runs only when the view's next
        // button reports the entered text.
        inputPassWordView.setClickInputPassWordViewListener(this::validateNewPassword);
    }

    /**
     * For example, "123456" is stored and submitted, while "12a456" or "12345" clears the field
     * and shows the error toast without any request.
     */
    private void validateNewPassword(String password) {
        if (isNumber(password, maxPasswordLength)) {
            newSecretKey = password;
            securityPresenter.showErrorCode(0, password);
        } else {
            inputPassWordView.getEditText().setText("");
            ToastUtils.show(UpdateSecretKeyActivity.this, getString(R.string.upadate_secretkey_error_hint), 2);
        }
    }

    /**
     * With maxLength 6 this builds "^\d{6}$", which must match the whole string. The pattern is
     * compiled again on each call.
     */
    public boolean isNumber(String str, int maxLength) {
        Pattern pattern = Pattern.compile("^\\d{" + maxLength + "}$");
        return pattern.matcher(str).matches();
    }

    @Override
    public void getVersionResult(boolean isMobile, boolean isGuest, boolean hasVersion) {
        // hasVersion is stored before the finishing check, so a late result still updates the
        // value used in the success event.
        this.hasVersion = hasVersion;
        if (isFinishing()) return;
        updateTitle(hasVersion);
    }

    /**
     * With the flag false and hasVersion true, the title becomes pwd_set and the captions
     * update_pwd_title, input_new_secret_key and update_success. With the flag true, the step bar
     * is hidden and only the title changes.
     */
    private void updateTitle(boolean hasVersion) {
        if (noBindAndForeverVip) {
            ftvTop.setVisibility(View.GONE);
            if (!hasVersion)
                setTitle(getString(R.string.btn_open_safe_key));
            else setTitle(getString(R.string.pwd_set));
        } else {
            if (!hasVersion) {
                setTitle(getString(R.string.btn_open_safe_key));
                ftvTop.setFirstText(R.string.update_pwd_title);
                ftvTop.setSecondText(R.string.safekey_setting_input);
                ftvTop.setThirdText(R.string.safe_key_open_success);
            } else {
                setTitle(getString(R.string.pwd_set));
                ftvTop.setFirstText(R.string.update_pwd_title);
                ftvTop.setSecondText(R.string.input_new_secret_key);
                ftvTop.setThirdText(R.string.update_success);
            }
        }
    }

    /**
     * Receives presenter callbacks on behalf of this activity. Only the saving, result and
     * set-result callbacks act.
     */
    private SafeKeyPresenter presenterListener = new SafeKeyViewWrapper() {

        @Override
        public void bindView(SafeKeyView safeKeyView) {
            securityPresenter = safeKeyView;
        }

        @Override
        public void showSaving(boolean active) {
            if (active) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void showSafeKeyResult(int errorCode, SettingAndResetSafeKeyResult baseData) {
            // The event carries hasVersion, the new key and the returned token.
            // UpdateSecretKeyValidateActivity and ValidateSecretKeyActivity finish when they
            // receive it.
            if (!TextUtils.isEmpty(newSecretKey)) {
                EventBusUtils.post(new AuthResultEvent(hasVersion, newSecretKey, baseData.getToken()));
            }
            // The need-key flag is cleared and the token stored before finishing; baseData is
            // dereferenced without a null check.
            SettingUtil.getInstance2().setNeedSecretKey(false);
            SettingUtil.getInstance2().setGeneralToken(baseData.getToken());
            finish();
        }

        @Override
        public void showSafeKeySetResult(int setErrorCode, int code, String msg, SettingAndResetSafeKeyResult baseData) {
            // Shows the server message and clears the field for another attempt. The null check
            // covers a callback arriving after the views were unbound.
            ToastUtils.show(UpdateSecretKeyActivity.this, msg, 2);
            if (inputPassWordView != null) inputPassWordView.getEditText().setText("");
        }

        // Security info callbacks do nothing on this screen.
        @Override
        public void showSecurityInfo(SecurityInfo baseData) {
        }

        @Override
        public void showSecurityInfoError(int errorCode, String msg, SecurityInfo baseData) {
        }
    };
}
