/*
 * Lets the user type a verification code and hands it back to the activity that started this
 * screen, instead of submitting it here. launch puts the send flag, validation type, number and
 * area code in the intent and starts this screen for a result. On submit, the trimmed code goes
 * back under "transfer_code" with RESULT_OK. The is_send extra can skip only the first code
 * request. Every later request reaches the presenter.
 */
package com.oblefen.androidclient.uidisk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.uidisk.model.TransferResult;
import com.main.common.utils.ToastUtils;
import com.melverel.configration.activity.MobileBindValidateActivity;

public class TransferValidateActivity extends MobileBindValidateActivity {

    private boolean isSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the flag is already set if the parent's creation reaches
        // sendValidateCode.
        isSend = getIntent().getBooleanExtra("is_send", true);
        super.onCreate(savedInstanceState);
        // submitButton belongs to the parent, so its text can only be replaced after
        // super.onCreate has run.
        submitButton.setText(R.string.transfer_btn);
    }

    @Override
    protected void sendValidateCode() {
        // With is_send false only the first call is skipped: the flag is then set to true, so a
        // resend goes to the presenter.
        if (isSend)
            validateCodePresenter.sendCode();
        isSend = true;
    }

    @Override
    protected void onSubmitClick() {
        String code = codeEdit.getText().toString().trim();
        // Empty or all-space input shows a toast and leaves the screen open with no result set.
        if (!TextUtils.isEmpty(code)) {
            Intent i = new Intent();
            i.putExtra("transfer_code", code);
            setResult(RESULT_OK, i);
            finish();
        } else {
            ToastUtils.showResource(this, R.string.validate_code_input_empty, 0);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading indicator is dismissed for every message, including codes passed on to the
        // parent.
        dismissLoading();
        switch (msg.what) {
            case 3006: {
                TransferResult result = (TransferResult) msg.obj;
                // A successful 3006 shows nothing here; only a failure's message is toasted.
                if (!result.isSuccess()) {
                    ToastUtils.show(this, result.getMessage());
                }
            }
                break;
            case 3008:
                if (!isSuccessful()) {
                    ToastUtils.show(this, (String) msg.obj);
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }

    public static void launch(Activity activity, boolean isSend, int type, String number, CountryCodes.CountryCode area, int requestCode) {
        final Intent i = new Intent(activity, TransferValidateActivity.class);
        i.putExtra("is_send", isSend);
        i.putExtra("valid_type", type);
        i.putExtra("mobile", number);
        i.putExtra("key_code", area);
        activity.startActivityForResult(i, requestCode);
    }
}
