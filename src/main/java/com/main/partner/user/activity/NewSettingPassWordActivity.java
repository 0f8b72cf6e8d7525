/*
 * Lets the user set a new password, or change an existing one when launched with is_update true.
 * launch packs the validation code type and the mode flag into the intent, and parseIntent reads
 * them back. initView builds a SafeKeyPresenterImpl around safeKeyPresenter and labels the tip bar
 * for the chosen mode. Passwords typed into ipView go through submitPassword, which validates them
 * and hands them, with the code type, to the SafeKeyView stored by bindView. The response comes
 * back through showAccountInfo or showAccountError.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.ValidationUtils;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.StubUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.configration.event.PasswordUpdateEvent;
import com.main.partner.user.model.ConfirmResponse;
import com.main.partner.user.presenter.SafeKeyPresenter;
import com.main.partner.user.presenter.SafeKeyPresenterImpl;
import com.main.partner.user.presenter.SafeKeyView;
import com.main.partner.user.presenter.SafeKeyViewWrapper;
import com.main.partner.user.view.FlowTipsView;
import com.main.partner.user.view.InputPassWordView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

/**
 * 设置密码界面
 */

public class NewSettingPassWordActivity extends BaseCommonActivity {

    @BindView(R.id.ftv_top)
    protected FlowTipsView ftvTop;
    @BindView(R.id.ip_view)
    InputPassWordView ipView;

    String validateCodeType;
    SafeKeyView safeKeyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_setting_password;
    }

    @Override
    protected void parseIntent(Intent bundle, Bundle savedInstanceState) {
        validateCodeType = bundle.getStringExtra("send_validate_code_type");
        isUpdate = bundle.getBooleanExtra("is_update", false);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void resetToolbarFocus() {
        // The submit path is registered here, so a password entered in ipView reaches
        // submitPassword only after this hook has run.
        ipView.setClickInputPassWordViewListener(password -> submitPassword(password));
    }

    @Override
    protected void initView() {
        // Activates the first two steps; apart from the first, the step texts below differ between
        // update mode and first-time setting.
        ftvTop.activateFirstStep();
        ftvTop.activateSecondStep();
        ForwardingUserApi forwardingUserApi = new ForwardingUserApi(new UserApiImpl(this), new StubUserApi(this));
        new SafeKeyPresenterImpl(this.safeKeyPresenter, forwardingUserApi);
        ftvTop.setFirstText(R.string.safe_verify_mobile);
        if (isUpdate) {
            setTitle(getString(R.string.update_pwd));
            ftvTop.setSecondText(R.string.password_new_hint);
            ftvTop.setThirdText(R.string.update_success);
            ipView.setEtPassword(getString(R.string.password_new_hint));
        } else {
            ftvTop.setSecondText(R.string.account_safe_change_input_passport);
            ftvTop.setThirdText(R.string.setting_success);
        }
        ipView.setPasswordExplain(getString(R.string.hint_password_type));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Focus is requested here and again in onResume, so the password field has focus both on
        // first display and when the screen returns to the foreground.
        ipView.getEditText().requestFocus();
    }

    private void submitPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showResource(this, R.string.password_empty_tip, 3);
        } else {
            // A password of only spaces, say "   ", passes the isEmpty check above but trims to
            // empty and gets the format error, as does any password that ValidationUtils rejects
            // as weak.
            if (TextUtils.isEmpty(password.trim()) || ValidationUtils.isWeakPassword(password)) {
                ToastUtils.show(this, getString(R.string.safe_pwd_format_error_hint), 2);
            } else {
                // Relies on bindView having stored safeKeyView; the code type from the intent
                // travels with the password.
                safeKeyView.showDialog(password, validateCodeType);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ipView.getEditText().requestFocus();
    }

    boolean isUpdate;

    private SafeKeyPresenter safeKeyPresenter = new SafeKeyViewWrapper() {
        @Override
        public void setPresenter(SafeKeyView o) {
            bindView((SafeKeyView) o);
        }

        @Override
        public void bindView(SafeKeyView safeKeyView) {
            NewSettingPassWordActivity.this.safeKeyView = safeKeyView;
        }

        @Override
        public void showInfoLoading(boolean progress) {

        }

        @Override
        public void showAccountInfo(ConfirmResponse confirmResponse) {
            // Only a non-null response that reports success posts PasswordUpdateEvent and closes
            // the screen.
            if (confirmResponse != null && confirmResponse.isState()) {
                PasswordUpdateEvent.post();
                finish();
            }
            // Runs for any response delivered here, successful or not; in first-time mode it
            // clears the account's new flag.
            if (!isUpdate) {
                SettingUtil.getInstance2().setNewFlagForAccount(false);
            }
        }

        @Override
        public void showAccountError(int i, String s, ConfirmResponse confirmResponse) {
            ToastUtils.show(NewSettingPassWordActivity.this, s, 2);
        }
    };

    /**
     * Entry point that supplies both extras; an intent without is_update falls back to false and
     * opens in first-time setting mode.
     */
    public static void launch(Context context, String code, boolean isUpdate) {
        Intent intent = new Intent(context, NewSettingPassWordActivity.class);
        intent.putExtra("send_validate_code_type", code);
        intent.putExtra("is_update", isUpdate);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }
}
