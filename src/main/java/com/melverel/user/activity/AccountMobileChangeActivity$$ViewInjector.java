/*
 * Copies six views from a layout into the fields of an AccountMobileChangeActivity and hooks two
 * of them to its click handlers, while reset later drops those field references.
 */
package com.melverel.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.XMultiSizeEditText;

public class AccountMobileChangeActivity$$ViewInjector {

    /**
     * Each lookup goes through findRequiredView with a description naming the field or method that
     * needs the view, so a missing id fails with that name instead of leaving a null field.
     */
    public static void inject(ButterKnife.Finder finder, final com.melverel.user.activity.AccountMobileChangeActivity target, Object source) {
        target.mTipTv = (TextView) finder.findRequiredView(source, R.id.message, "field 'mTipTv'");

        target.mMobileInput = (XMultiSizeEditText) finder.findRequiredView(source, R.id.mobile, "field 'mMobileInput'");

        target.mPasswordInput = (XMultiSizeEditText) finder.findRequiredView(source, R.id.password, "field 'mPasswordInput'");

        target.mCountryCodeTv = (TextView) finder.findRequiredView(source, R.id.country_code, "field 'mCountryCodeTv'");

        target.mCountryNameTv = (TextView) finder.findRequiredView(source, R.id.country_name, "field 'mCountryNameTv'");

        // One view serves both as the mOkButton field and as the source of onOkBtnClick, so its
        // description names both.
        View view = finder.findRequiredView(source, R.id.okButton, "field 'mOkButton' and method 'onOkBtnClick'");
        target.mOkButton = view;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                target.onOkBtnClick();
            }
        });

        // The country row is looked up only for its click listener, and no field keeps it.
        view = finder.findRequiredView(source, R.id.country_layout, "method 'onCountryCodeClick'");
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                target.onCountryCodeClick();
            }
        });
    }

    /**
     * Only the fields are nulled; the listeners set in inject stay on their views.
     */
    public static void reset(com.melverel.user.activity.AccountMobileChangeActivity target) {
        target.mTipTv = null;
        target.mMobileInput = null;
        target.mPasswordInput = null;
        target.mCountryCodeTv = null;
        target.mCountryNameTv = null;
        target.mOkButton = null;
    }
}
