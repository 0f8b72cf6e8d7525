/*
 * Lets a user enter a mobile number, country and password to start binding or changing the
 * account's mobile, then hands off to a verification screen. The intent flag picks bind or change
 * wording, and tapping the country row opens a picker under request code 1001 whose result updates
 * selectedCountry and the two country labels. Tapping OK runs local checks and then
 * presenter.checkAccount, which reports back through presenterCallback; success launches
 * AccountMobileChangeSubmitActivity. The screen is registered with EventBus from onCreate to
 * onDestroy and finishes when an AccountSafeEvent arrives, such as the one the submit screen posts
 * after a successful bind.
 */
package com.melverel.user.activity;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.CountryCodeSelectActivity;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ViewUtils;
import com.oblefen.androidclient.view.XMultiSizeEditText;
import com.melverel.passport.api.PassportContext;
import com.melverel.passport.api.PassportRequestHelper;
import com.main.partner.user.model.LoginResult;
import com.melverel.user.event.AccountSafeEvent;
import com.melverel.user.presenter.MobileBindContract;
import com.melverel.user.presenter.MobileBindPresenterImpl;

public class AccountMobileChangeActivity extends AccountBaseActivity {

    @InjectView(R.id.message)
    TextView mTipTv;
    @InjectView(R.id.mobile)
    XMultiSizeEditText mMobileInput;
    @InjectView(R.id.password)
    XMultiSizeEditText mPasswordInput;
    @InjectView(R.id.country_code)
    TextView mCountryCodeTv;
    @InjectView(R.id.country_name)
    TextView mCountryNameTv;
    @InjectView(R.id.okButton)
    View mOkButton;

    private MobileBindContract.MobileBindPresenter presenter;
    /**
     * Starts as CountryCodes.CountryCode.getDefault() and is replaced only by a non-null picker
     * result; updateCountryView and getCountryId both tolerate null.
     */
    CountryCodes.CountryCode selectedCountry;

    /**
     * Comes from the "bind_or_change_mobile" extra: true shows bind wording, false shows change
     * wording, and the value is forwarded to the submit screen.
     */
    boolean bindMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        // bindMode is set only in readIntentExtras, so if that has not run by this point the
        // change-mobile title and tip appear, because the field defaults to false.
        setTitle(bindMode ? R.string.account_safe_bind_mobile : R.string.account_safe_change_mobile);
        mTipTv.setText(bindMode ? R.string.account_safe_bind_mobile_message : R.string.account_safe_change_mobile_message);

        mCountryNameTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Fix the country name width to its first measured width
                ViewUtils.removeOnGlobalLayoutListener(mCountryNameTv, this);
                // The listener has already removed itself, so this runs once: if the default
                // country name first measures 180 px wide, the label stays 180 px for every later
                // name and picking another country does not resize the row.
                ViewGroup.LayoutParams lp = mCountryNameTv.getLayoutParams();
                lp.width = mCountryNameTv.getWidth();
                mCountryNameTv.setLayoutParams(lp);
            }
        });

        selectedCountry = CountryCodes.CountryCode.getDefault();
        updateCountryView();

        KeyboardUtils.showKeyboardDelayed(mMobileInput, 400L);

        // presenterCallback is a field initializer, so it already exists when the presenter is
        // built here, and its setPresenter may later replace this presenter reference.
        presenter = new MobileBindPresenterImpl(presenterCallback,
                new PassportRequestHelper(new PassportContext(this)));
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        bindMode = intent.getBooleanExtra("bind_or_change_mobile", false);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_mobile_change;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1001 must match the request code passed in onCountryCodeClick; a cancelled pick,
            // missing data or an intent that yields no country keeps the current selection.
            case 1001:
                if (resultCode == RESULT_OK && data != null) {
                    CountryCodes.CountryCode cc = CountryCodes.CountryCode.fromIntent(data);
                    if (cc != null) {
                        selectedCountry = cc;
                        updateCountryView();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // presenter is assigned only in onCreate or by setPresenter, so this relies on onCreate
        // having reached its last step.
        presenter.detach();
    }

    @OnClick(R.id.okButton)
    public void onOkBtnClick() {
        submitMobileChange();
    }

    @OnClick(R.id.country_layout)
    public void onCountryCodeClick() {
        CountryCodeSelectActivity.launchForResult(this, 1001);
    }

    /**
     * Checks run in the order network, mobile, password, and the first failure shows its toast and
     * stops; the inputs are not trimmed, so a value of only spaces passes.
     */
    private void submitMobileChange() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        String mobile = mMobileInput.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showRes(this, R.string.register_no_phone_number_tip);
            return;
        }
        String passwd = mPasswordInput.getText().toString();
        if (TextUtils.isEmpty(passwd)) {
            ToastUtils.showRes(this, R.string.register_passwd_empty);
            return;
        }
        presenter.checkAccount(mobile, getCountryId(), passwd);
    }

    private void updateCountryView() {
        if (selectedCountry != null) {
            // The code is prefixed with a plus sign, so a code of 44 shows as +44.
            mCountryCodeTv.setText("+" + selectedCountry.code);
            mCountryNameTv.setText(selectedCountry.name);
        }
    }

    private String getCountryId() {
        // Returns null when no country is selected, and that null is passed on to checkAccount.
        return selectedCountry == null ? null : selectedCountry.id;
    }

    private MobileBindContract.MobileBindCallback presenterCallback = new MobileBindContract.MobileBindCallbackAdapter() {

        @Override
        public void onCheckLoading(boolean responded) {
            // true disables the OK button and shows a loading view so the check cannot be sent
            // twice; false restores both.
            if (responded) {
                mOkButton.setClickable(false);
                showLoading(null, false, false);
            } else {
                mOkButton.setClickable(true);
                hideLoading();
            }
        }

        @Override
        public void onCheckSuccess(LoginResult result) {
            // The mobile and password come from the result rather than from the inputs, and the
            // verification-code flag is passed as false.
            AccountMobileChangeSubmitActivity.launch(AccountMobileChangeActivity.this, result.getMobile(), result.getPassword(),
                    selectedCountry, false, bindMode);
        }

        @Override
        public void onCheckFail(int code, String msg, LoginResult result) {
            ToastUtils.show(AccountMobileChangeActivity.this, msg);
        }

        @Override
        public void setPresenter(MobileBindContract.MobileBindPresenter presenter) {
            AccountMobileChangeActivity.this.presenter = presenter;
        }
    };

    /**
     * EventBus calls this for any AccountSafeEvent while the screen is registered, so a successful
     * bind on the submit screen closes this screen as well.
     */
    public void onEventMainThread(AccountSafeEvent event) {
        finish();
    }

    public static void launch(Context context, boolean isBindMode) {
        Intent intent = new Intent(context, AccountMobileChangeActivity.class);
        intent.putExtra("bind_or_change_mobile", isBindMode);
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        // With no mode given, the screen opens in bind mode.
        launch(context, true);
    }

    /**
     * Also always opens in bind mode, and the caller receives the result under its own request
     * code.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AccountMobileChangeActivity.class);
        intent.putExtra("bind_or_change_mobile", true);
        activity.startActivityForResult(intent, requestCode);
    }
}
