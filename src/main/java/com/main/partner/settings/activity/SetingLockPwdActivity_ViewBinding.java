/*
 * Connects the views of SetingLockPwdActivity to its package-private fields and clears them again.
 * The constructor looks up every required view in the given source by id and assigns it to the
 * matching field. unbind drops the activity reference and nulls the same fields.
 */
package com.main.partner.settings.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.LockPassWordHintView;
import com.main.common.view.LocusPassWordView;
import com.oblefen.androidclient.R;

public class SetingLockPwdActivity_ViewBinding implements Unbinder {
    private SetingLockPwdActivity target;

    public SetingLockPwdActivity_ViewBinding(SetingLockPwdActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id fails at construction, and the quoted field
        // name labels that error.
        target.lpwv = Utils.findRequiredViewAsType(source, R.id.mLocusPassWordView, "field 'lpwv'", LocusPassWordView.class);
        target.lphv = Utils.findRequiredViewAsType(source, R.id.lock_hint_view, "field 'lphv'", LockPassWordHintView.class);
        target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
        target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_lock_step1, "field 'tvStep1'", TextView.class);
        target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_lock_step2, "field 'tvStep2'", TextView.class);
        target.buttonForget = Utils.findRequiredView(source, R.id.button_forget_password, "field 'buttonForget'");
        target.stepArrow = Utils.findRequiredView(source, R.id.step_arrow, "field 'stepArrow'");
        target.top_step_layout = Utils.findRequiredViewAsType(source, R.id.top_step_layout, "field 'top_step_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SetingLockPwdActivity target = this.target;
        // The first unbind clears the target, so a second call finds null and throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lpwv = null;
        target.lphv = null;
        target.title_text = null;
        target.tvStep1 = null;
        target.tvStep2 = null;
        target.buttonForget = null;
        target.stepArrow = null;
        target.top_step_layout = null;
    }
}
