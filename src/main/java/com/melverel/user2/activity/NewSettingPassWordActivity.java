/*
 * Screen for setting the login password after phone verification, or changing it when is_update is
 * true. launch passes the verification type and the update flag as extras, and initData reads
 * them. initView then builds a SafeKeyPresenter and sets the step texts for the chosen mode.
 * Tapping the input view's button checks the text and calls presenter.setPassword, and the view
 * callbacks either close the screen on success or show the error message.
 */
package com.melverel.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.ToastUtils;
import com.melverel.configration.event.PasswordValidEvent;
import com.melverel.passport.model.PassportResult;
import com.melverel.user.safekey.SafeKeyContract;
import com.melverel.user.safekey.SafeKeyPresenter;
import com.melverel.user2.base.BaseActivity;
import com.melverel.user2.data.ActivityNavigator;
import com.melverel.user2.data.ApiClient;
import com.melverel.user2.data.ContextProvider;
import com.main.partner.user.view.FlowTipsView;
import com.melverel.user2.view.InputPassWordView;
import com.melverel.utils.PasswordValidator;

/**
 * 设置登录密码
 */

public class NewSettingPassWordActivity extends BaseActivity {

    @BindView(R.id.ftv_top)
    FlowTipsView ftvTop;
    @BindView(R.id.ip_view)
    InputPassWordView ip_view;

    SafeKeyContract.Presenter presenter;
    String validateCodeType;//验证手机的类型
    /**
     * Comes from the is_update extra and is false when the extra is absent; it picks the title and
     * step texts and decides whether the need-set-password flag is cleared.
     */
    private boolean isUpdate;

    @Override
    protected void initData(Intent intent, Bundle savedInstanceState) {
        // Passed unchanged to setPassword as the verification type.
        validateCodeType = intent.getStringExtra("send_validate_code_type");
        isUpdate = intent.getBooleanExtra("is_update",false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_setting_password;
    }

    @Override
    protected void initView() {
        // Marks the second step of the flow tips as the active one.
        ftvTop.activateSecond();
        ApiClient apiClient = new ApiClient(new ContextProvider(this), new ActivityNavigator(this));
        // The presenter field is assigned only through viewListener's bindPresenter, and the click
        // handler below dereferences it.
        new SafeKeyPresenter(viewListener, apiClient);
                //创建P层

        ftvTop.setFirstText(getString(R.string.safe_verify_mobile));
        if (isUpdate){
            setTitle(getString(R.string.update_pwd));
            ftvTop.setSecondText(getString(R.string.password_new_hint));
            ftvTop.setThirdText(getString(R.string.update_success));
            ip_view.setEt_password(getString(R.string.password_new_hint));
        } else {
            ftvTop.setSecondText(getString(R.string.account_safe_change_input_passport));
            ftvTop.setThirdText(getString(R.string.setting_success));
        }
        ip_view.setTv_password_explain(getString(R.string.hint_password_type));
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        ip_view.setClickInputPassWordViewListener(view -> {
            String str_password = ip_view.getText();
            // Empty text gets its own toast. Whitespace-only input, such as three spaces, passes
            // the empty check but fails the trim check and falls through to the format error, as
            // does any text PasswordValidator reports as illegal.
            if (TextUtils.isEmpty(str_password)) {
                ToastUtils.show(NewSettingPassWordActivity.this,R.string.password_empty_tip);
            } else if (!TextUtils.isEmpty(str_password.trim()) && !PasswordValidator.isIllegal(str_password)) {
                presenter.setPassword(str_password, validateCodeType);
            } else {
                ToastUtils.show(NewSettingPassWordActivity.this, getString(R.string.safe_pwd_format_error_hint), 2);
            }
        });
    }

    public static void launch(Context context, String  codeType, boolean isUpdate) {
        Intent intent = new Intent(context, NewSettingPassWordActivity.class);
        intent.putExtra("send_validate_code_type",codeType);
        intent.putExtra("is_update",isUpdate);
        context.startActivity(intent);
    }

    private SafeKeyContract.ViewCallback viewListener = new SafeKeyContract.View2() {

        @Override
        public void setPresenter(Object p) {
            bindPresenter((SafeKeyContract.Presenter) p);
        }

        @Override
        public void showLoading(boolean b) {

        }

        @Override
        public void onSetPasswordFinish(PassportResult result) {
            // Only a non-null, successful result posts PasswordValidEvent and closes the screen.
            if (result != null && result.isSuccess()) {
                PasswordValidEvent.post();
                finish();
            }
            // In set mode, the need-set-password flag is cleared whenever this callback runs,
            // whether the result succeeded or not.
            if (!isUpdate){
                AppSettings.getInstance().setNeedSetPassword(false);
            }
        }

        @Override
        public void onSetPasswordFail(int code,String message,PassportResult result) {
            // The server's message is shown as it is, and the screen stays open for another try.
            ToastUtils.show(NewSettingPassWordActivity.this,message,2);
        }

        @Override
        public void bindPresenter(SafeKeyContract.Presenter a) {
            presenter = a;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }
}
