/*
 * Binds the views of the bind-mobile third-step fragment through ButterKnife. inject runs the base
 * fragment's binding first. It then looks up each required view in source, casts it into the
 * target's field and sends the two buttons' clicks to the fragment's handlers. reset clears the
 * base bindings and then every field set here, so the fragment keeps no view references.
 */
package com.melverel.user.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.XButton;

public class AccountChangeBindMobileThirdFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AccountChangeBindMobileThirdFragment target, Object source) {
        // Base bindings come first, so fields declared in AccountBaseFragment are filled before
        // this subclass's own fields.
        AccountBaseFragment$$ViewInjector.inject(finder, target, source);
        target.mNewMobileTv = (TextView) finder.findRequiredView(source, R.id.new_mobile_tv, "field 'mNewMobileTv'");
        target.mValidateCodeInput = (EditText) finder.findRequiredView(source, R.id.validate_code_input, "field 'mValidateCodeInput'");
        // The description names both the field and the handler; ButterKnife puts it in the failure
        // message when the id is missing from the layout.
        View view = finder.findRequiredView(source, R.id.get_code_btn, "field 'mGetCodeBtn' and method 'onClickGetValidateCode'");
        target.mGetCodeBtn = (XButton) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(android.view.View v) {
                target.onClickGetValidateCode();
            }
        });
        view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClickSubmitBtn'");
        target.mSubmitBtn = (XButton) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(android.view.View v) {
                target.onClickSubmitBtn();
            }
        });
    }

    public static void reset(AccountChangeBindMobileThirdFragment target) {
        AccountBaseFragment$$ViewInjector.reset(target);
        target.mNewMobileTv = null;
        target.mValidateCodeInput = null;
        target.mGetCodeBtn = null;
        target.mSubmitBtn = null;
    }
}
