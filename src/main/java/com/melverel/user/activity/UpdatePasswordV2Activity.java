/*
 * Runs a three-step password change inside fragment_container. Step one sends a verification code
 * and checks it, step two sets the new password, and step three follows a successful set. The two
 * presenters built in onCreate share one PassportClient. They are not stored there:
 * validatePresenter and setPasswordPresenter are filled only through the views' setPresenter
 * callbacks. The calls must come in order: onValidateButtonClick sends the code, onNextButtonClick
 * checks it and keeps it in password, and onSetPasswordButtonClick sends the new password together
 * with that kept code. Step labels, dots and connecting sticks take the theme color as each step
 * is reached.
 */
package com.melverel.user.activity;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.data.prefs.AccountSettings;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.UserUtils;
import com.melverel.passport.client.PassportActivityContext;
import com.melverel.passport.client.PassportClient;
import com.melverel.passport.client.PassportLocalStore;
import com.melverel.passport.model.SecurityInfo;
import com.melverel.passport.model.SetPasswordResult;
import com.melverel.passport.model.VerifyCodeResult;
import com.melverel.passport.presenter.ValidateContract;
import com.melverel.passport.presenter.ValidatePresenterImpl;
import com.melverel.register.model.ValidateCodeResult;
import com.melverel.user.event.TwoStepVerifyEvent;
import com.melverel.user.fragment.UpdatePasswordFirstStepFragment;
import com.melverel.user.fragment.UpdatePasswordSecondStepFragment;
import com.melverel.user.fragment.UpdatePasswordThirdStepFragment;
import com.main.partner.user.presenter.SecurityContract;
import com.melverel.user.presenter.SecurityPresenterImpl;

/**
 * Description : 修改密码
 */

public class UpdatePasswordV2Activity extends CountdownActivity implements UpdatePasswordFirstStepFragment.OnFirstStepListener, UpdatePasswordSecondStepFragment.OnSecondStepListener {

    @InjectView(R.id.tv_change_mobile_first)
    TextView mTvChangeMobileFirst;
    @InjectView(R.id.tv_change_mobile_second)
    TextView mTvChangeMobileSecond;
    @InjectView(R.id.tv_change_mobile_third)
    TextView mTvChangeMobileThird;
    @InjectView(R.id.iv_change_mobile_first)
    ImageView mIvChangeMobileFirst;
    @InjectView(R.id.iv_change_mobile_second)
    ImageView mIvChangeMobileSecond;
    @InjectView(R.id.iv_change_mobile_third)
    ImageView mIvChangeMobileThird;
    @InjectView(R.id.iv_stick_first)
    View mIvStickFirst;
    @InjectView(R.id.iv_stick_second)
    View mIvStickSecond;
    @InjectView(R.id.iv_stick_third)
    View mIvStickThird;
    @InjectView(R.id.iv_stick_fourth)
    View mIvStickFourth;
    @InjectView(R.id.loading_layout)
    View mLoadingLayout;

    SecurityInfo securityInfo;
    UpdatePasswordFirstStepFragment firstStepFragment;
    UpdatePasswordSecondStepFragment secondStepFragment;
    UpdatePasswordThirdStepFragment thirdStepFragment;
    /**
     * This holds the verification code accepted in step one, not the new password.
     * onSetPasswordButtonClick passes it as setPassword's second argument.
     */
    String password;
    private CountryCodes.CountryCode countryCode;
    private ValidateContract.ValidatePresenter validatePresenter;

    /**
     * currentStep and stepBackEnabled are only forwarded to the first fragment's
     * updateGetCodeButton. onStepChanged stores the step and disables the flag, and resetStep
     * turns the flag back on.
     */
    private int currentStep;
    private boolean stepBackEnabled = true;

    private SecurityContract.SecurityPresenter setPasswordPresenter;

    /**
     * On success it shows a toast, clears the need-set-password flag in both AccountSettings and
     * the in-memory account, moves to step three, marks securityInfo as having a password and
     * posts TwoStepVerifyEvent. A result with state false shows the server's message instead.
     */
    private SecurityContract.SecurityView setPasswordView = new SecurityContract.SecurityViewBase() {

        @Override
        public void onSetPasswordFinish(SetPasswordResult result) {
            if (result.isState()) {
                ToastUtils.show(getApplicationContext(), R.string.password_set_success_tip);
                AccountSettings.getInstance().setNeedSetPassword(false);
                DiskApplication.getInstance().getAccount().setNeedSetPassword(false);
                UpdatePasswordV2Activity.this.enterThirdFragment();
                securityInfo.setHasPassword(true);
                EventBus.getDefault().post(new TwoStepVerifyEvent());
            } else {
                ToastUtils.showText(getApplicationContext(), result.getMessage());
            }
        }

        @Override
        public void onSetPasswordFail(int errorCode, String error, SetPasswordResult result) {
            ToastUtils.showText(getApplicationContext(), error);
        }

        @Override
        public void showSetPasswordLoading(boolean show) {
            if (show) {
                UpdatePasswordV2Activity.this.showLoading();
            } else {
                UpdatePasswordV2Activity.this.hideLoading();
            }
        }

        @Override
        public void setPresenter(SecurityContract.SecurityPresenter presenter) {
            setPasswordPresenter = presenter;
        }
    };

    private ValidateContract.ValidateView validateView = new ValidateContract.ValidateViewBase() {

        @Override
        public void showValidateLoading(boolean show) {
            if (show) {
                UpdatePasswordV2Activity.this.showLoading();
            } else {
                UpdatePasswordV2Activity.this.hideLoading();
            }
        }

        @Override
        public void onSendValidateCodeSuccess(ValidateCodeResult result) {
            // The countdown is started before the result is forwarded. firstStepFragment is null
            // when the activity was restored on a later step.
            UpdatePasswordV2Activity.this.startTimer();
            if (firstStepFragment != null) {
                firstStepFragment.onValidateCodeSent(result);
            }
        }

        @Override
        public void onSendValidateCodeFail(int errorCode, String error, ValidateCodeResult result) {
            if (firstStepFragment != null) {
                firstStepFragment.onValidateCodeFail(errorCode, error, result);
            }
        }

        @Override
        public void onCheckValidateCodeSuccess(VerifyCodeResult result) {
            UpdatePasswordV2Activity.this.enterSecondFragment();
        }

        @Override
        public void onCheckValidateCodeFail(int errorCode, String error, VerifyCodeResult result) {
            ToastUtils.showText(getApplicationContext(), error);
        }

        @Override
        public void setPresenter(ValidateContract.ValidatePresenter presenter) {
            validatePresenter = presenter;
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_update_password_v2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One client serves both presenters. Each presenter's constructor receives its view, which
        // is how the view's setPresenter can be called.
        PassportClient client = new PassportClient(new PassportActivityContext(this), new PassportLocalStore(this));
        new ValidatePresenterImpl(validateView, client);
        new SecurityPresenterImpl(setPasswordView, client);

        // Both branches read securityInfo from the intent. launch adds it only when it is
        // non-null, yet the next line dereferences it, so the activity must be launched with a
        // SecurityInfo.
        if (savedInstanceState == null) {
            securityInfo = getIntent().getParcelableExtra("account_mobile_info");
            countryCode = CountryCodes.CountryCode.create(String.valueOf(securityInfo.getCountryCode()), securityInfo.getCountryIso());

        } else {
            securityInfo = getIntent().getParcelableExtra("account_mobile_info");
            countryCode = CountryCodes.CountryCode.create(String.valueOf(securityInfo.getCountryCode()), securityInfo.getCountryIso());
        }

        // A fresh start adds the first step fragment; after recreation the restored fragments are reused.
        if (savedInstanceState == null) {
            enterFirstFragment();
        } else {
            restoreStepFragment();
        }
        // The loading layout starts hidden whichever path ran above.
        hideLoading();
    }

    public void enterFirstFragment() {
        firstStepFragment = UpdatePasswordFirstStepFragment.newInstance(securityInfo, countryCode);
        // The first step is added to the empty container. commitAllowingStateLoss lets the commit
        // go through even after state has been saved, at the cost of the transaction possibly
        // being lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, firstStepFragment).commitAllowingStateLoss();

        mTvChangeMobileFirst.setTextColor(ThemeUtils.getThemeColor(this));
        mIvChangeMobileFirst.setImageDrawable(ThemeUtils.getTintedDrawable(this, R.mipmap.account_change_mobile_spot_pressed_first).mutate());
    }

    private void restoreStepFragment() {
        // After recreation the fragment manager re-attaches the fragments. Whichever one is in the
        // container is stored in its field so callbacks reach it, and the other fields stay null.
        // If the container is empty, the flow starts again at step one.
        Object top = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (top instanceof UpdatePasswordThirdStepFragment) {
            thirdStepFragment = (UpdatePasswordThirdStepFragment) top;
        } else if (top instanceof UpdatePasswordSecondStepFragment) {
            secondStepFragment = (UpdatePasswordSecondStepFragment) top;
        } else if (top instanceof UpdatePasswordFirstStepFragment) {
            firstStepFragment = (UpdatePasswordFirstStepFragment) top;
        } else {
            enterFirstFragment();
            return;
        }
        mTvChangeMobileFirst.setTextColor(ThemeUtils.getThemeColor(this));
        mIvChangeMobileFirst.setImageDrawable(ThemeUtils.getTintedDrawable(this, R.mipmap.account_change_mobile_spot_pressed_first).mutate());
    }

    public void enterSecondFragment() {
        secondStepFragment = new UpdatePasswordSecondStepFragment();
        // add stacks step two over step one's fragment, while enterThirdFragment uses replace and
        // clears the container.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, secondStepFragment).commitAllowingStateLoss();

        mTvChangeMobileSecond.setTextColor(ThemeUtils.getThemeColor(this));
        mIvChangeMobileSecond.setImageDrawable(ThemeUtils.getTintedDrawable(this, R.mipmap.account_change_mobile_spot_pressed_second).mutate());
        mIvStickFirst.setBackgroundColor(ThemeUtils.getThemeColor(this));
        mIvStickSecond.setBackgroundColor(ThemeUtils.getThemeColor(this));
    }

    public void enterThirdFragment() {
        thirdStepFragment = new UpdatePasswordThirdStepFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, thirdStepFragment).commitAllowingStateLoss();

        mTvChangeMobileThird.setTextColor(ThemeUtils.getThemeColor(this));
        mIvChangeMobileThird.setImageDrawable(ThemeUtils.getTintedDrawable(this, R.mipmap.account_change_mobile_spot_pressed_third).mutate());
        mIvStickThird.setBackgroundColor(ThemeUtils.getThemeColor(this));
        mIvStickFourth.setBackgroundColor(ThemeUtils.getThemeColor(this));
    }

    @Override
    public void onValidateButtonClick() {
        // The same "change_password" purpose is used when the code is sent and when it is checked.
        String country_code = countryCode == null ? null : countryCode.code;
        validatePresenter.sendValidateCode(securityInfo.getMobile(), country_code, "change_password");
    }

    @Override
    public void onNextButtonClick(String validateCode) {
        password = validateCode;
        // The check is keyed by the user id, while the send used securityInfo's mobile number.
        String account = UserUtils.getUserId();
        validatePresenter.checkValidateCode(account, validateCode, "change_password");
    }

    @Override
    public void onSetPasswordButtonClick(String password) {
        // The new password goes first and the step-one code, stored in the field, second.
        setPasswordPresenter.setPassword(password, this.password);
    }

    @Override
    protected void showFirstStepError(String error) {
        if (firstStepFragment != null) {
            firstStepFragment.setValidateCode(error);
        }
    }

    @Override
    protected void onStepChanged(int stepChanged) {
        this.currentStep = stepChanged;
        stepBackEnabled = false;
        if (firstStepFragment != null) {
            firstStepFragment.updateGetCodeButton(this.currentStep, stepBackEnabled);
        }
    }

    @Override
    protected void resetStep() {
        stepBackEnabled = true;
        if (firstStepFragment != null) {
            firstStepFragment.updateGetCodeButton(currentStep, stepBackEnabled);
        }
    }

    public void showLoading() {
        // The null check covers calls made while mLoadingLayout is not injected, such as after
        // reset.
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        validatePresenter.detach();
    }

    public static void launch(Context context, SecurityInfo securityInfo) {
        Intent intent = new Intent(context, UpdatePasswordV2Activity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (securityInfo != null) {
            intent.putExtra("account_mobile_info", securityInfo);
        }
        context.startActivity(intent);
    }
}
