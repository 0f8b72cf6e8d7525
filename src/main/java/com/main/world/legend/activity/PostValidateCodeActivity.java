/*
 * Screen that collects a verification code for a phone number passed in through intent extras and
 * hands the code back as an event instead of checking it itself. requestCode asks the presenter to
 * send a code, and the presenter reports back through the view adapter, which shows a toast, marks
 * the code as sent and starts the base activity's countdown. submitCode passes the entered code
 * and the launch tag inside a VerifyCodeEvent to b.a.a.c_2.a().e(...), then closes the screen. The
 * presenter is created in onCreate, can be replaced through setPresenter, and is detached in
 * onDestroy.
 */
package com.main.world.legend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.main.common.utils.DeviceUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.user.data.ValidateCodeApi;
import com.main.partner.user.data.ValidateCodeModel;
import com.main.partner.user.mvp.ValidateCodeContract;
import com.main.partner.user.mvp.ValidateCodePresenter;
import com.main.partner.user.register.activity.VerifyCodeBaseActivity;
import com.main.partner.user.register.model.SendCodeResponse;
import com.main.world.legend.event.VerifyCodeEvent;
import com.oblefen.androidclient.R;

public class PostValidateCodeActivity extends VerifyCodeBaseActivity {
    String mobile;
    String tid;
    String tag;
    private ValidateCodeContract.Presenter presenter;

    CountryCodes.CountryCode countryCode = CountryCodes.CountryCode.getDefault();

    /**
     * setPresenter casts its argument to ValidateCodeContract.Presenter and stores it, so the last
     * presenter to call it is the one that requestCode and onDestroy use.
     */
    private ValidateCodeContract.View view = new ValidateCodeContract.ViewAdapter() {
        @Override
        public void setPresenter(Object presenter) {
            bindPresenter((ValidateCodeContract.Presenter) presenter);
        }

        @Override
        public void onVerifyChecked(boolean success) {
            if (success) {
                PostValidateCodeActivity.this.showVerifyState(null, true, false);
            } else {
                PostValidateCodeActivity.this.showVerifyFailed();
            }
        }

        @Override
        public void onSendSuccess(SendCodeResponse data) {
            // The code is recorded as sent before the toast appears and the countdown starts.
            PostValidateCodeActivity.this.setCodeSent(true);
            ToastUtils.show(PostValidateCodeActivity.this, R.string.verify_code_has_send, 1);
            PostValidateCodeActivity.this.startCountdown();
        }

        @Override
        public void onSendError(int code, String msg, SendCodeResponse response) {
            // On a failed send, only the message is shown; the sent state and the countdown are
            // left unchanged.
            ToastUtils.show(PostValidateCodeActivity.this, msg);
        }

        @Override
        public void bindPresenter(ValidateCodeContract.Presenter presenter) {
            PostValidateCodeActivity.this.presenter = presenter;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These extra keys must match the ones launch writes.
        mobile = getIntent().getStringExtra("account_mobile");
        tid = getIntent().getStringExtra("tid");
        tag = getIntent().getStringExtra("tag");

        // The default country code is always used here, and requestCode later sends its code with
        // the number.
        setAccount(countryCode, mobile);

        ValidateCodeModel model = new ValidateCodeModel(new ValidateCodeApi(this));
        presenter = new ValidateCodePresenter(view, model);

    }

    /**
     * Returns null instead of throwing when no country code is set.
     */
    private String getCountryCode() {
        return countryCode == null ? null : countryCode.code;
    }

    @Override
    protected void submitCode() {
        // Trimming makes input that is only whitespace count as empty.
        String vCode = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(vCode)) {
            if (useDefaultTip()) {
                ToastUtils.show(this, R.string.password_find_vcode_empty_tip, 3);
            } else {
                ToastUtils.show(this, R.string.password_find_vcode_empty_tip1, 3);
            }
            return;
        }

        // The code is not checked in this class; it leaves with the tag from launch, and the
        // screen then finishes.
        b.a.a.c_2.a().e(new VerifyCodeEvent(vCode, tag));
        finish();
    }

    @Override
    protected void requestCode() {
        presenter.sendCode(mobile, getCountryCode(), null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This relies on onCreate having set presenter; a null presenter would throw here.
        presenter.detach();
    }


    /**
     * The device tag is stored in the extras so that submitCode can return it in the
     * VerifyCodeEvent.
     */
    public static void launch(Context context, String phone, String tid) {
        Intent intent = new Intent(context, PostValidateCodeActivity.class);
        intent.putExtra("account_mobile", phone);
        intent.putExtra("tid", tid);
        intent.putExtra("tag", DeviceUtils.getTag(context));
        context.startActivity(intent);
    }
}
