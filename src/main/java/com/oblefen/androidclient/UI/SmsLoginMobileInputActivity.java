/*
 * First step of SMS login: collects a mobile number and a country, then opens the code screen. The
 * country starts from createDefault and can be changed through CountryCodeSelectActivity, whose
 * result returns under request code 999. Submit checks the network and the number before launching
 * SmsLoginValidateActivity with the number and the selected country. A TextWatcher shows the clear
 * icon only while the field holds text, and an ActivityCloseEvent on the EventBus closes the
 * screen.
 */
package com.oblefen.androidclient.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.event.ActivityCloseEvent;
import com.oblefen.androidclient.uidisk.CountryCodeSelectActivity;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.utils.AccountUtils;
import com.main.common.utils.KeyboardUtils2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;

public class SmsLoginMobileInputActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These views are found with findViewById in onCreate; only iv_clear is set by the generated
     * binding class.
     */
    Button submitButton;
    EditText mobileInput;
    TextView countryView;
    /**
     * Not null after onCreate: it starts as the default and is replaced only by a non-null result.
     */
    CountryCodes.CountryCode countryCode;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        submitButton = (Button) findViewById(R.id.okButton);
        mobileInput = (EditText) findViewById(R.id.mobile);
        countryView = (TextView) findViewById(R.id.country);
        submitButton.setOnClickListener(this);
        countryView.setOnClickListener(this);
        countryCode = CountryCodes.CountryCode.createDefault();
        updateCountryText();
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, empty text hides the icon as GONE, taking no layout space, and text
                // "1" shows it.
                iv_clear.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        KeyboardUtils2.showKeyboardDelayed(mobileInput, 400);
    }

    @OnClick(R.id.iv_clear)
    public void clear() {
        mobileInput.setText("");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_sms_login_mobile_input;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okButton:
                // submitMobile validates and launches with the countryCode field, not with this
                // dialPrefix argument.
                submitMobile(mobileInput.getText().toString(), countryCode.dialPrefix);
                break;
            case R.id.country:
                // 999 must match the case in onActivityResult, or the chosen country is ignored.
                CountryCodeSelectActivity.launchForResult(this, 999);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 999:
                // A cancel, or a result that parses to null, keeps the previous country.
                if (resultCode == RESULT_OK) {
                    CountryCodes.CountryCode cc = CountryCodes.CountryCode.fromIntent(data);
                    if (cc != null) {
                        countryCode = cc;
                        updateCountryText();
                    }

                }
                break;
        }
    }

    protected void updateCountryText() {
        if (countryCode != null) {
            // Fills the resource string with the country's name and code.
            countryView.setText(getString(R.string.login_mobile_input_country_code, countryCode.name, countryCode.code));
        }
    }

    private void submitMobile(String mobile, String countryCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Without a network, a generic toast appears and no validation runs.
            ToastUtils.show(this);
        } else if (AccountUtils.isMobileValid(this, this.countryCode, mobile)) {
            // The number is checked against the selected country, and an invalid number launches
            // nothing here.
            SmsLoginValidateActivity.launch(this, mobile, this.countryCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ActivityCloseEvent event) {
        // Any non-null event closes this screen.
        if (event != null) {
            finish();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SmsLoginMobileInputActivity.class);
        context.startActivity(intent);
    }

}
