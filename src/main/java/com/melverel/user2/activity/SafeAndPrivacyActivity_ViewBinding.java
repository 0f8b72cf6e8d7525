/*
 * Binds the security-and-privacy screen's views to fields of a target activity, wires their click
 * handlers, and undoes both in unbind. The constructor looks up each required view in the given
 * root by id. It casts the setting rows to CustomSettingView, stores them on the target, and keeps
 * its own reference to each clickable view so unbind can detach the listener later. Clicks go
 * through DebouncingOnClickListener to the target's handler methods. unbind works once: a second
 * call finds target null and throws.
 */
package com.melverel.user2.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.setting.CustomSettingView;

/**
 * The binding writes the target's fields directly, so those fields must be accessible from this
 * package.
 */
public class SafeAndPrivacyActivity_ViewBinding<T extends SafeAndPrivacyActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings are already gone.
     */
    protected T target;

    /**
     * These views are kept only so unbind can remove their click listeners; login_manager has no
     * target field, so this is its only reference.
     */
    private View loginManagerView;
    private View updatePwdView;
    private View thirdAccountView;
    private View bindPhoneView;
    private View appLockView;
    private View safePasswordView;
    private View dynamicPasswordView;

    public SafeAndPrivacyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and the string names the field
        // and method in that error message.
        target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
        view = Utils.findRequiredView(source, R.id.app_lock, "field 'app_lock' and method 'onLockSettingClick'");
        // castView checks the view's type and reports a mismatch using the given description
        // rather than as a bare cast failure.
        target.app_lock = Utils.castView(view, R.id.app_lock, "field 'app_lock'", CustomSettingView.class);
        appLockView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a burst of taps calls onLockSettingClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLockSettingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.safe_password,
                "field 'safe_password' and method 'onSafePwdClick'");
        target.safe_password = Utils.castView(view, R.id.safe_password, "field 'safe_password'",
                CustomSettingView.class);
        safePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSafePwdClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bind_phone, "field 'mBindPhone' and method 'onBindPhoneClick'");
        target.mBindPhone = Utils.castView(view, R.id.bind_phone, "field 'mBindPhone'", CustomSettingView.class);
        bindPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindPhoneClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bind_third_account,
                "field 'mBindWechat' and method 'onThirdAccountClick'");
        target.mBindWechat = Utils.castView(view, R.id.bind_third_account, "field 'mBindWechat'",
                CustomSettingView.class);
        thirdAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThirdAccountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dynamic_password,
                "field 'mTwoStepVerify' and method 'onDynamicPwdClick'");
        target.mTwoStepVerify = Utils.castView(view, R.id.dynamic_password, "field 'mTwoStepVerify'",
                CustomSettingView.class);
        dynamicPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDynamicPwdClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.update_pwd,
                "field 'csvUpdatePassword' and method 'onUpdatePwdClick'");
        target.csvUpdatePassword = Utils.castView(view, R.id.update_pwd, "field 'csvUpdatePassword'",
                CustomSettingView.class);
        updatePwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdatePwdClick();
            }
        });
        // Views that need no handler use findRequiredViewAsType, which finds and casts in one
        // step.
        target.tvCurrentText = Utils.findRequiredViewAsType(source, R.id.tv_current_text, "field 'tvCurrentText'",
                TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'",
                ScrollView.class);
        // login_manager gets only a click handler; no target field holds it.
        view = Utils.findRequiredView(source, R.id.login_manager, "method 'onLoginManagerClick'");
        loginManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginManagerClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of reaching the listener views, which the first call
        // already nulled.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's fields releases its references to the view tree.
        target.mContentLayout = null;
        target.app_lock = null;
        target.safe_password = null;
        target.mBindPhone = null;
        target.mBindWechat = null;
        target.mTwoStepVerify = null;
        target.csvUpdatePassword = null;
        target.tvCurrentText = null;
        target.scrollView = null;

        // Removing each listener means the anonymous listeners, which capture target, no longer
        // keep it reachable from the views.
        appLockView.setOnClickListener(null);
        appLockView = null;
        safePasswordView.setOnClickListener(null);
        safePasswordView = null;
        bindPhoneView.setOnClickListener(null);
        bindPhoneView = null;
        thirdAccountView.setOnClickListener(null);
        thirdAccountView = null;
        dynamicPasswordView.setOnClickListener(null);
        dynamicPasswordView = null;
        updatePwdView.setOnClickListener(null);
        updatePwdView = null;
        loginManagerView.setOnClickListener(null);
        loginManagerView = null;

        // target is cleared last, so the guard above trips on any later call.
        this.target = null;
    }
}
