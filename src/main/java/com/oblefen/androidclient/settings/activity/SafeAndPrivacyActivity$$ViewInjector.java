/*
 * Connects SafeAndPrivacyActivity's settings rows to the activity. inject looks up six views by id
 * in the given source and stores the phone and third-account rows in the target's fields. It also
 * gives each of the six a click listener that calls the matching target method. reset clears only
 * the two stored fields and leaves the listeners attached.
 */
package com.oblefen.androidclient.settings.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.oblefen.androidclient.R;
import com.main.common.view.setting.CustomSettingView;

public class SafeAndPrivacyActivity$$ViewInjector {
    /**
     * Each lookup uses findRequiredView, so a layout missing any of these ids stops injection with
     * the quoted description. The casts assume the two stored views are CustomSettingView
     * instances. Every listener captures target, so the activity stays reachable from these views
     * until they are released.
     */
    public static void inject(Finder finder, final SafeAndPrivacyActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bind_phone, "field 'bind_phone' and method 'onBindPhoneClick'");
        target.bind_phone = (CustomSettingView) view;
        view.setOnClickListener(
        new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onBindPhoneClick();
            }
        });
        view = finder.findRequiredView(source, R.id.bind_third_account, "field 'mBindWechat' and method 'onThirdAccountClick'");
        target.mBindWechat = (CustomSettingView) view;
        view.setOnClickListener(
        new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onThirdAccountClick();
            }
        });
        // From here on the views are only wired to click methods and are not kept in fields.
        view = finder.findRequiredView(source, R.id.update_pwd, "method 'onUpdatePwdClick'");
        view.setOnClickListener(
        new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onUpdatePwdClick();
            }
        });
        view = finder.findRequiredView(source, R.id.safe_password, "method 'onSafePwdClick'");
        view.setOnClickListener(
        new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onSafePwdClick();
            }
        });
        view = finder.findRequiredView(source, R.id.dynamic_password, "method 'onDynamicPwdClick'");
        view.setOnClickListener(
        new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onDynamicPwdClick();
            }
        });
        view = finder.findRequiredView(source, R.id.login_manager, "method 'onLoginManagerClick'");
        view.setOnClickListener(
        new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onLoginManagerClick();
            }
        });
    }
    public static void reset(SafeAndPrivacyActivity target) {
        target.bind_phone = null;
        target.mBindWechat = null;
    }
}
