/*
 * ButterKnife binding for the first password-update step. inject runs the base class binding,
 * fills the four view fields from source and sends clicks on the get-code and next buttons to the
 * fragment. reset nulls the base bindings and those four fields.
 */
package com.melverel.user.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.XButton;
import com.melverel.user.view.MultiInputSizeEditText;

public class UpdatePasswordFirstStepFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final UpdatePasswordFirstStepFragment target, Object source) {
        AccountBaseFragment$$ViewInjector.inject(finder, target, source);
        target.mOldMobileTv = (TextView) finder.findRequiredView(source, R.id.old_mobile_tv, "field 'mOldMobileTv'");
        // The code input is a MultiInputSizeEditText; the fragment reaches its inner EditText
        // through getEditText.
        target.mValidateCodeInput = (MultiInputSizeEditText) finder.findRequiredView(source, R.id.validate_code_input, "field 'mValidateCodeInput'");
        View view = finder.findRequiredView(source, R.id.get_code_btn, "field 'mGetCodeBtn' and method 'onClickGetValidateCode'");
        target.mGetCodeBtn = (XButton) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(android.view.View v) {
                target.onClickGetValidateCode();
            }
        });
        // The same local view is reused for the second button, so each listener is attached before
        // the variable is overwritten.
        view = finder.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClickNextBtn'");
        target.mNextBtn = (XButton) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(android.view.View v) {
                target.onClickNextBtn();
            }
        });
    }

    /**
     * Reset mirrors inject: base bindings first, then the subclass fields.
     */
    public static void reset(UpdatePasswordFirstStepFragment target) {
        AccountBaseFragment$$ViewInjector.reset(target);
        target.mOldMobileTv = null;
        target.mValidateCodeInput = null;
        target.mGetCodeBtn = null;
        target.mNextBtn = null;
    }
}
