package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.ResultException;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.model.ConfirmResponse;
import com.oblefen.androidclient.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Changing the login password by giving the current one and the new one (password/update_by_old).
 * The caller also hands over the account's safe mobile (EXTRA_MOBILE).
 */
public class NewUpdatePassWordActivity extends BaseActivity {

    private static final String EXTRA_MOBILE = "account_mobile";

    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.password_modify_verify_title);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        content.setPadding(padding, padding, padding, padding);
        oldPasswordInput = new EditText(this);
        oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        oldPasswordInput.setHint(R.string.password_modify_verify_input_hint);
        newPasswordInput = new EditText(this);
        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordInput.setHint(R.string.password_new_hint);
        Button submitButton = new Button(this);
        submitButton.setText(R.string.ok);
        submitButton.setOnClickListener(v -> submit());
        content.addView(oldPasswordInput);
        content.addView(newPasswordInput);
        content.addView(submitButton);
        setContentView(content);
    }

    private void submit() {
        String oldPassword = oldPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            ToastUtils.show(this, R.string.password_empty_tip);
            return;
        }
        showProgressLoading();
        subscription = new ForwardingUserApi(new UserApiImpl(this)).resetPassword(oldPassword, newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResult, e -> {
                    Object refused = ResultException.unwrap(e);
                    if (refused instanceof ConfirmResponse) {
                        onResult((ConfirmResponse) refused);
                        return;
                    }
                    hideProgressLoading();
                    ToastUtils.showNetworkError(this);
                });
    }

    private void onResult(ConfirmResponse response) {
        hideProgressLoading();
        if (response.isState()) {
            ToastUtils.show(this, R.string.password_set_success_tip);
            finish();
        } else {
            ToastUtils.show(this, response.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    public static void launch(Context context, String mobile) {
        Intent intent = new Intent(context, NewUpdatePassWordActivity.class);
        intent.putExtra(EXTRA_MOBILE, mobile);
        context.startActivity(intent);
    }
}
