/*
 * Verification-code screen that wires the shared layout to the countdown from
 * AbsValiCodeBaseActivity. The send button checks connectivity and then calls the subclass
 * sendValidateCode. The countdown callbacks flip canRequestCode and redraw the send button with
 * the remaining seconds. Confirm stays disabled until a code has been sent or the user types
 * something, and once a code was sent, back asks for confirmation before leaving.
 */
package com.main.partner.user.register.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.StringCodec;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.R;

public abstract class ValiCodeBaseActivity extends AbsValiCodeBaseActivity {

    protected TextView sendSuccTip;
    protected EditText validateCodeInput;
    protected Button confirmButton;
    protected Button sendCodeButton;
    protected TextView sendSuccTipNumber;
    protected TextView hiddenView;

    protected boolean canRequestCode = true;
    protected int countdownSeconds;
    private boolean inputValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent onCreate must run first: it reads the sent flag and creates the timer that
        // view setup and later callbacks rely on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_common_input_validate_code);
        initToolbar();
        initViews();
    }

    @Override
    protected void onCountdownStart() {
        // Once a code is out, confirm is enabled whatever the input text, because onInputChanged
        // only toggles it before sending.
        setConfirmEnabled(true);
        setInputValid(true);
    }

    protected void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }


    // 设置 Actionbar
    protected void setupActionBar2() {
        setTitle(R.string.register_submit_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initViews() {

        setupActionBar2();

        sendSuccTip = (TextView) findViewById(R.id.send_succ_tip);

        validateCodeInput = (EditText) findViewById(R.id.validate_code_input);

        confirmButton = (Button) findViewById(R.id.confirm_btn);

        sendCodeButton = (Button) findViewById(R.id.btn_send_validate_code);

        sendSuccTipNumber = (TextView) findViewById(R.id.send_succ_tip_number);
        hiddenView = (TextView) findViewById(R.id.useless_tv);
        // GONE, so it takes no space in the layout.
        hiddenView.setVisibility(View.GONE);
        // 监听输入框内容变化

        confirmButton.setOnClickListener(this::onConfirmClicked);
        // Despite the handler name, this is the send-code button.
        sendCodeButton.setOnClickListener(this::onHomeClicked);
        RxTextView.textChanges(validateCodeInput).subscribe(this::onInputChanged);
        // Before any code is sent, confirm starts disabled; onInputChanged enables it as soon as
        // the field is non-empty.
        if (!isMessageSent()) {
            setConfirmEnabled(false);
        }

        // Draws the initial button state; canRequestCode starts true, so the send label shows.
        updateSendButton();

    }
    private void onConfirmClicked(View view) {
        // Confirm only calls the subclass resetToolbarFocus here.
        resetToolbarFocus();

    }

    private void onHomeClicked(View view) {
        // Without a network the request is skipped and an error toast is shown instead.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        sendValidateCode();
    }

    private void onInputChanged(CharSequence s) {
        if (!isMessageSent()) {
            // Example: typing "1" enables confirm and clearing the field disables it again; once a
            // code is sent this branch is skipped.
            setConfirmEnabled(!TextUtils.isEmpty(s));
        }
    }

    protected void setInputValid(boolean inputValid) {
        this.inputValid = inputValid;
    }

    protected abstract void resetToolbarFocus();

    protected abstract void sendValidateCode();


    protected void updateSendButton() {
        // While the countdown runs the button is disabled and shows the remaining seconds through
        // a format string.
        sendCodeButton.setEnabled(canRequestCode);
        if (canRequestCode) {
            sendCodeButton.setText(R.string.verify_code_send);

        } else {
            sendCodeButton.setText(getString(R.string.register_receive_validate_code_tip2, countdownSeconds));
        }
        // 布局完成后固定按钮宽度
        if (sendCodeButton.getLayoutParams().width < 0) {
            sendCodeButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so it runs only once; later calls see a
                    // fixed width and skip this block.
                    sendCodeButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    sendCodeButton.getLayoutParams().width = sendCodeButton.getWidth();
                }
            });
        }
    }


    protected String formatPhone(String prefix, String phone) {
        StringBuilder sb = new StringBuilder();
        // Country code 86 and an empty prefix add nothing; e.g. prefix "1" yields "+1 " before the
        // encoded number.
        if (!TextUtils.isEmpty(prefix) && !"86".equals(prefix)) {
            sb.append("+" + prefix + " ");
        }
        // An empty or null phone is returned as is, dropping any prefix built above.
        if (TextUtils.isEmpty(phone)) {
            return phone;
        } else {
            return sb.append(StringCodec.encode(phone)).toString();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving after a code was sent needs confirmation; before that, back behaves normally.
        if (isMessageSent()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showExitDialog() {
        final AlertDialog exitDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.register_not_get_validate_code_tip)
                .setPositiveButton(R.string.ok, this::onExitConfirmed)
                .setNegativeButton(R.string.cancel, (dialog, which) -> onExitCancelled(dialog, which))
                .create();
        // The dialog can be dismissed with back or an outside tap, which keeps the user on the
        // screen.
        exitDialog.setCancelable(true);
        exitDialog.setCanceledOnTouchOutside(true);
        exitDialog.show();
    }


    private static void onExitCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    protected void onTick(int secondsUntilFinished) {
        // Each tick blocks new requests and redraws the label with the seconds left.
        canRequestCode = false;
        countdownSeconds = secondsUntilFinished;
        updateSendButton();
    }

    @Override
    protected void onCountdownFinish() {
        // Re-enables sending and resets the stored seconds once the timer ends.
        canRequestCode = true;
        countdownSeconds = 0;
        updateSendButton();
    }

    @Deprecated
    protected boolean isLegacyFlow() {
        return false;
    }
}
