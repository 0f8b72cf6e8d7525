/*
 * Connects SafeAndPrivacyActivity to its layout. The constructor looks up each required view in
 * source and stores it in the activity's fields. For the clickable rows it also attaches
 * debouncing listeners that call the matching handler methods, and it keeps those views so unbind
 * can detach the listeners. unbind nulls every field it set and finally clears target, so a second
 * call throws.
 */
package com.main.partner.user2.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.setting.CustomSettingView;
import com.oblefen.androidclient.R;

public class SafeAndPrivacyActivity_ViewBinding<T extends SafeAndPrivacyActivity> implements Unbinder {
    /**
     * The activity whose fields are filled. It is non-null from construction until unbind
     * finishes.
     */
    protected T target;

    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View viewAppLock;
    private View viewSafePassword;
    private View viewBindPhone;
    private View viewBindThirdAccount;
    private View viewDynamicPassword;
    private View viewUpdatePwd;
    private View viewLoginManager;

    /**
     * Each required lookup throws if the id is missing from source. The description string names
     * the field or method in that error.
     */
    public SafeAndPrivacyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Bound as a plain View with no click handler.
        target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
        View view;
        // The same pattern repeats for each clickable row: find the view, cast it to
        // CustomSettingView, remember it, and attach a listener that calls the handler.
        view = Utils.findRequiredView(source, R.id.app_lock, "field 'app_lock' and method 'onLockSettingClick'");
        target.app_lock = Utils.castView(view, R.id.app_lock, "field 'app_lock'", CustomSettingView.class);
        viewAppLock = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so a double
        // tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLockSettingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.safe_password, "field 'safe_password' and method 'onSafePwdClick'");
        target.safe_password = Utils.castView(view, R.id.safe_password, "field 'safe_password'", CustomSettingView.class);
        viewSafePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSafePwdClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bind_phone, "field 'mBindPhone' and method 'onBindPhoneClick'");
        target.mBindPhone = Utils.castView(view, R.id.bind_phone, "field 'mBindPhone'", CustomSettingView.class);
        viewBindPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindPhoneClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bind_third_account, "field 'mBindWechat' and method 'onThirdAccountClick'");
        target.mBindWechat = Utils.castView(view, R.id.bind_third_account, "field 'mBindWechat'", CustomSettingView.class);
        viewBindThirdAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThirdAccountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dynamic_password, "field 'mTwoStepVerify' and method 'onDynamicPwdClick'");
        target.mTwoStepVerify = Utils.castView(view, R.id.dynamic_password, "field 'mTwoStepVerify'", CustomSettingView.class);
        viewDynamicPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDynamicPwdClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.update_pwd, "field 'csvUpdatePassword' and method 'onUpdatePwdClick'");
        target.csvUpdatePassword = Utils.castView(view, R.id.update_pwd, "field 'csvUpdatePassword'", CustomSettingView.class);
        viewUpdatePwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdatePwdClick();
            }
        });
        target.tvCurrentText = Utils.findRequiredViewAsType(source, R.id.tv_current_text, "field 'tvCurrentText'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);

        // login_manager has a handler but no field, so only viewLoginManager holds it.
        view = Utils.findRequiredView(source, R.id.login_manager, "method 'onLoginManagerClick'");
        viewLoginManager = view;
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
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContentLayout = null;
        target.app_lock = null;
        target.safe_password = null;
        target.mBindPhone = null;
        target.mBindWechat = null;
        target.mTwoStepVerify = null;
        target.csvUpdatePassword = null;
        target.tvCurrentText = null;
        target.scrollView = null;

        // Removing the listeners drops their references to target, so later clicks cannot reach a
        // torn-down activity.
        viewAppLock.setOnClickListener(null);
        viewAppLock = null;
        viewSafePassword.setOnClickListener(null);
        viewSafePassword = null;
        viewBindPhone.setOnClickListener(null);
        viewBindPhone = null;
        viewBindThirdAccount.setOnClickListener(null);
        viewBindThirdAccount = null;
        viewDynamicPassword.setOnClickListener(null);
        viewDynamicPassword = null;
        viewUpdatePwd.setOnClickListener(null);
        viewUpdatePwd = null;

        viewLoginManager.setOnClickListener(null);
        viewLoginManager = null;

        // Clearing target last is what makes a repeated unbind fail the check above.
        this.target = null;
    }
}
