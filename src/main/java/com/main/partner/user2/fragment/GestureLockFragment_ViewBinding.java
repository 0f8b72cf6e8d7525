/*
 * Binds the gesture lock screen's views into the fragment's fields and routes taps on the
 * forget-password text to the fragment's onClick. The constructor looks up each view by id from
 * the inflated layout and fails if one is missing or has the wrong type. It also installs a
 * debouncing click listener, so quick repeated taps collapse into one call. unbind reverses all of
 * it and may only run once.
 */
package com.main.partner.user2.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.LockPassWordHintView;
import com.main.common.view.LocusPassWordView;
import com.oblefen.androidclient.R;

public class GestureLockFragment_ViewBinding<T extends GestureLockFragment> implements Unbinder {
    protected T target;

    private View forgetPasswordView;

    public GestureLockFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.lphThumb = Utils.findRequiredViewAsType(source, R.id.lph_thumb, "field 'lphThumb'", LockPassWordHintView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.lpvLock = Utils.findRequiredViewAsType(source, R.id.lpv_lock, "field 'lpvLock'", LocusPassWordView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
        target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        // Kept so unbind can detach the listener even after the fragment's own field has been
        // nulled.
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because target is cleared at the end of unbind, a second call lands here and throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.lphThumb = null;
        target.tvTitle = null;
        target.lpvLock = null;
        target.tvForgetPassword = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;

        this.target = null;
    }
}
