/*
 * Binds the views of `AccountMobileBindActivity` by id and wires two click handlers: the OK button
 * to `onOkBtnClick` and the country row to `onCountryCodeClick`. `reset` clears only the fields;
 * the listeners stay on the views.
 */
package com.melverel.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.XMultiSizeEditText;

public class AccountMobileBindActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.melverel.user.activity.AccountMobileBindActivity target, Object source) {
        target.mTipTv = (TextView) finder.findRequiredView(source, R.id.message, "field 'mTipTv'");
        target.mMobileInput = (XMultiSizeEditText) finder.findRequiredView(source, R.id.mobile, "field 'mMobileInput'");
        target.mPasswordInput = (XMultiSizeEditText) finder.findRequiredView(source, R.id.password, "field 'mPasswordInput'");
        target.mCountryCodeTv = (TextView) finder.findRequiredView(source, R.id.country_code, "field 'mCountryCodeTv'");
        target.mCountryNameTv = (TextView) finder.findRequiredView(source, R.id.country_name, "field 'mCountryNameTv'");
        // A single lookup serves both the `mOkButton` field and its click listener, so the
        // description names both.
        View view = finder.findRequiredView(source, R.id.okButton, "field 'mOkButton' and method 'onOkBtnClick'");
        target.mOkButton = view;
        // The listener calls through the final `target`, so clicks go to the activity that was
        // injected.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onOkBtnClick();
            }
        });
        // The country row gets only a listener; no field holds it, so `reset` has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.country_layout, "method 'onCountryCodeClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onCountryCodeClick();
            }
        });
    }

    /**
     * Listeners set in `inject` are left in place; only field references are dropped.
     */
    public static void reset(com.melverel.user.activity.AccountMobileBindActivity target) {
        target.mTipTv = null;
        target.mMobileInput = null;
        target.mPasswordInput = null;
        target.mCountryCodeTv = null;
        target.mCountryNameTv = null;
        target.mOkButton = null;
    }
}
