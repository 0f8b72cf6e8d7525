/*
 * Runs a three-step flow to change the bound mobile number. Each step adds a fragment into
 * `fragment_container` and paints its label, spot and connector bars in the theme colour.
 * Fragments ask for verification codes through `getValidateCodeWithUId` or
 * `getValidateCodeWithMobile`, which go to the presenter. Results come back through
 * `viewCallback`, which shows a toast, starts the countdown and forwards to the one registered
 * `AccountChangeCallback`. Countdown ticks and the finish are then reported to that callback as
 * step changes.
 */
package com.melverel.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.model.CountryCodes.CountryCode;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.passport.client.PassportActivityContext;
import com.melverel.passport.client.PassportClient;
import com.melverel.register.activity.CountdownActivity;
import com.melverel.register.model.ValidateCodeResult;
import com.melverel.user.contract.ValidateCodeContract;
import com.melverel.user.contract.ValidateCodePresenterImpl;
import com.melverel.user.fragment.AccountChangeBindMobileFirstFragment;
import com.melverel.user.fragment.AccountChangeBindMobileSecondFragment;
import com.melverel.user.fragment.AccountChangeBindMobileThirdFragment;

public class AccountChangeBindMobileActivity extends CountdownActivity {

    /**
     * Created in `onCreate`, and replaced if the presenter calls `setPresenter` on `viewCallback`.
     */
    private ValidateCodeContract.ValidateCodePresenter presenter;
    /**
     * Last countdown value received; it is kept after the finish so the final report still carries
     * it.
     */
    private int step;
    /**
     * True until the first tick, false while counting, and true again once the countdown finishes.
     */
    private boolean stepEnabled = true;
    /**
     * A single listener; a new registration replaces the previous one, and null means events are
     * dropped.
     */
    private AccountChangeCallback callback;

    /**
     * Restored from the intent on first creation or from the saved state, then passed to the first
     * fragment.
     */
    private String safeMobile;
    private String oldMobile;
    private CountryCode countryCode;


    /**
     * Set only by the matching `enter*` method, so after recreation these stay null until a step
     * is entered again.
     */
    private AccountChangeBindMobileFirstFragment firstFragment;
    private AccountChangeBindMobileSecondFragment secondFragment;
    private AccountChangeBindMobileThirdFragment thirdFragment;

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



    /**
     * Bridges presenter results to the UI and to `callback`; the loading state toggles
     * `mLoadingLayout`.
     */
    private ValidateCodeContract.ValidateCodeView viewCallback = new ValidateCodeContract.ValidateCodeViewAdapter() {

        @Override
        public void onLoading(boolean isLoading) {
            if (isLoading) {
                showLoading();
            } else {
                hideLoading();
            }
        }

        @Override
        public void setPresenter(ValidateCodeContract.ValidateCodePresenter presenter) {
            AccountChangeBindMobileActivity.this.presenter = presenter;
        }

        @Override
        public void onGetValidateCodeFail(int state, String message, ValidateCodeResult data) {
            ToastUtils.show(AccountChangeBindMobileActivity.this, message);
            if (null != callback) {
                callback.onError(state, message, data);
            }
        }

        @Override
        public void onGetValidateCodeSuccess(ValidateCodeResult data) {
            ToastUtils.show(AccountChangeBindMobileActivity.this, R.string.verify_code_has_send);
            startCountdown();
            if (callback != null) {
                callback.onCodeSent(data);
            }
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_account_change_bind_mobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives `viewCallback` and a passport client bound to this activity.
        presenter = new ValidateCodePresenterImpl(viewCallback, new PassportClient(new PassportActivityContext(this)));
        // First launch reads the intent extras; recreation reads the keys written in
        // `onSaveInstanceState`, where "code" matches the extra key used by `launch`.
        if (savedInstanceState == null) {
            safeMobile = getIntent().getStringExtra("account_safe_mobile");
            oldMobile = getIntent().getStringExtra("account_old_mobile");
            countryCode = CountryCode.fromIntent(getIntent());
        } else {
            safeMobile = savedInstanceState.getString("account_safe_mobile");
            oldMobile = savedInstanceState.getString("account_old_mobile");
            countryCode = (CountryCode) savedInstanceState.getParcelable("code");
        }
        // Step one is added only on first creation, because the fragment manager restores
        // fragments after recreation.
        if (savedInstanceState == null) {
            enterFirstFragment();
        }
        // The loading overlay starts hidden whether or not state was restored.
        hideLoading();
    }

    public void enterFirstFragment() {
        firstFragment = AccountChangeBindMobileFirstFragment.newInstance(safeMobile, oldMobile, countryCode);
        // The fragment is added rather than replaced, so earlier steps stay in the container
        // beneath it; `commitAllowingStateLoss` lets the commit run even after state is saved, at
        // the risk of losing it.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, firstFragment).commitAllowingStateLoss();
        // Marks step one as current using the theme colour; `mutate` keeps the tint from changing
        // other users of the same drawable.
        mTvChangeMobileFirst.setTextColor(ThemeUtils.getThemeColor(this));
        mIvChangeMobileFirst.setImageDrawable(ThemeUtils.getThemeDrawable(this, R.drawable.account_change_mobile_spot_pressed_first).mutate());
    }

    public void enterSecondFragment() {
        secondFragment = AccountChangeBindMobileSecondFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, secondFragment).commitAllowingStateLoss();
        mTvChangeMobileSecond.setTextColor(ThemeUtils.getThemeColor(this));
        mIvChangeMobileSecond.setImageDrawable(ThemeUtils.getThemeDrawable(this, R.drawable.account_change_mobile_spot_pressed_second).mutate());
        // Colours the two bars leading into step two.
        mIvStickFirst.setBackgroundColor(ThemeUtils.getThemeColor(this));
        mIvStickSecond.setBackgroundColor(ThemeUtils.getThemeColor(this));
    }


    /**
     * The old mobile and country code come from the caller, not from the fields restored in
     * `onCreate`.
     */
    public void enterThirdFragment(String oldMobile, CountryCode oldCountryCode) {
        thirdFragment = AccountChangeBindMobileThirdFragment.newInstance(oldMobile, oldCountryCode);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, thirdFragment).commitAllowingStateLoss();
        mTvChangeMobileThird.setTextColor(ThemeUtils.getThemeColor(this));
        mIvChangeMobileThird.setImageDrawable(ThemeUtils.getThemeDrawable(this, R.drawable.account_change_mobile_spot_pressed_third).mutate());
        // Colours the last two bars, so all four are themed once step three is shown.
        mIvStickThird.setBackgroundColor(ThemeUtils.getThemeColor(this));
        mIvStickFourth.setBackgroundColor(ThemeUtils.getThemeColor(this));
    }

    public void setAccountChangeBindMobileCallback(AccountChangeCallback callback) {
        this.callback = callback;
    }


    public void getValidateCodeWithUId(String verifyId) {
        // Asks for a code tied to the account id, tagged with the "change_mobile" purpose.
        presenter.getValidateCodeByUid(verifyId, "change_mobile");
    }


    public void getValidateCodeWithMobile(String mobile, CountryCode countryCode) {
        // A null country code sends a null code; the third argument is always null here.
        presenter.getValidateCodeByMobile(mobile, null == countryCode ? null : countryCode.code, null);
    }


    @Override
    protected void onCountdownMessage(String message) {
        if (null != callback) {
            callback.onMessage(message);
        }
    }

    @Override
    protected void onCountdownTick(int step) {
        this.step = step;
        this.stepEnabled = false;
        if (null != callback) {
            callback.onStepChanged(this.step, this.stepEnabled);
        }
    }

    @Override
    protected void onCountdownFinish() {
        // Re-enables using the last stored step, e.g. (1, true) after a tick of 1.
        this.stepEnabled = true;
        if (null != callback) {
            callback.onStepChanged(this.step, this.stepEnabled);
        }
    }

    public void showLoading() {
        // The null check covers calls made while the view fields are not bound.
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match the ones read back in `onCreate`.
        outState.putString("account_safe_mobile", safeMobile);
        outState.putString("account_old_mobile", oldMobile);
        outState.putParcelable("code", countryCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so no results reach this destroyed activity.
        presenter.detach();
    }

    /**
     * The third extra uses key "code", which is the key the saved state also uses.
     */
    public static void launch(Context context, String accountSafeMobile, String oldMoble, CountryCode countryCode) {
        Intent intent = new Intent(context, AccountChangeBindMobileActivity.class);
        intent.putExtra("account_safe_mobile", accountSafeMobile);
        intent.putExtra("account_old_mobile", oldMoble);
        intent.putExtra("code", countryCode);
        context.startActivity(intent);
    }


    /**
     * Implemented by whatever registers through `setAccountChangeBindMobileCallback`; every method
     * runs on the activity's callbacks.
     */
    public interface AccountChangeCallback {
        void onCodeSent(ValidateCodeResult result);

        void onMessage(String message);

        void onError(int state, String message, ValidateCodeResult data);

        void onStepChanged(int step, boolean enabled);
    }
}
