/*
 * ButterKnife binding for BaseValidateCodeFragment. The constructor looks up each view by id under
 * source and writes it into the fragment's fields. It routes the get-code and submit buttons to
 * onClickGetValidateCode and onNextClick through debounced listeners. unbind clears those fields
 * and listeners, and it may run only once.
 */
package com.melverel.user2.base;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.XButton;

public class BaseValidateCodeFragment_ViewBinding<T extends BaseValidateCodeFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's fields so unbind can still detach the click listener after
     * mGetCodeBtn is set to null.
     */
    private View getCodeView;

    private View submitView;

    public BaseValidateCodeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the id is missing under source or the view has another type; the quoted text
        // names the field in that error message.
        target.mValidateCodeSendTipTv = Utils.findRequiredViewAsType(source, R.id.code_send_tip, "field 'mValidateCodeSendTipTv'", TextView.class);
        target.mMobileTv = Utils.findRequiredViewAsType(source, R.id.tv_Mobile, "field 'mMobileTv'", TextView.class);
        target.mValidateCodeInput = Utils.findRequiredViewAsType(source, R.id.validate_code_input, "field 'mValidateCodeInput'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'mGetCodeBtn' and method 'onClickGetValidateCode'");
        target.mGetCodeBtn = Utils.castView(view, R.id.get_code_btn, "field 'mGetCodeBtn'", XButton.class);
        getCodeView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, so rapid taps do not send duplicate requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGetValidateCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onNextClick'");
        target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", XButton.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mValidateCodeSendTipTv = null;
        target.mMobileTv = null;
        target.mValidateCodeInput = null;
        target.mGetCodeBtn = null;
        target.mSubmitBtn = null;

        getCodeView.setOnClickListener(null);
        getCodeView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
