/*
 * Connects the validate-code fragment's six view fields to views found in the inflated layout. It
 * also attaches debounced click listeners that call onClickGetValidateCode and onNextClick. unbind
 * clears the fields, detaches both listeners and drops the target. A single binding can therefore
 * be unbound only once.
 */
package com.main.partner.user2.base;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.XButton;
import com.main.world.legend.component.ClickableTextView;
import com.oblefen.androidclient.R;

public class BaseValidateCodeFragment_ViewBinding<T extends BaseValidateCodeFragment> implements Unbinder {
    protected T target;

    /**
     * These two views are kept only so that unbind can remove their click listeners.
     */
    private View getCodeView;
    private View submitView;

    public BaseValidateCodeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mValidateCodeSendTipTv = Utils.findRequiredViewAsType(source, R.id.code_send_tip, "field 'mValidateCodeSendTipTv'", TextView.class);
        target.mMobileTv = Utils.findRequiredViewAsType(source, R.id.tv_Mobile, "field 'mMobileTv'", TextView.class);
        target.mValidateCodeInput = Utils.findRequiredViewAsType(source, R.id.validate_code_input, "field 'mValidateCodeInput'", EditText.class);
        // The description string names both the field and the click method, so a missing view
        // reports both in the thrown exception.
        View get_code_btnView = Utils.findRequiredView(source, R.id.get_code_btn, "field 'mGetCodeBtn' and method 'onClickGetValidateCode'");
        target.mGetCodeBtn = Utils.castView(get_code_btnView, R.id.get_code_btn, "field 'mGetCodeBtn'", XButton.class);
        getCodeView = get_code_btnView;
        // Butter Knife's debouncing listener ignores a repeat click that arrives before the next
        // frame, so a double tap sends only one request.
        get_code_btnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickGetValidateCode();
            }
        });
        View submit_btnView = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onNextClick'");
        target.mSubmitBtn = Utils.castView(submit_btnView, R.id.submit_btn, "field 'mSubmitBtn'", XButton.class);
        submitView = submit_btnView;
        submit_btnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNextClick();
            }
        });
        target.tvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'tvBottomTips'", ClickableTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind fails here instead of running into null views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mValidateCodeSendTipTv = null;
        target.mMobileTv = null;
        target.mValidateCodeInput = null;
        target.mGetCodeBtn = null;
        target.mSubmitBtn = null;
        target.tvBottomTips = null;

        // Removing the listeners drops their captured target reference, so the views no longer
        // hold the fragment.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
