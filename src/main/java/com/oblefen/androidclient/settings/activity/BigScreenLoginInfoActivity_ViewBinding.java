/*
 * Connects BigScreenLoginInfoActivity to its layout in the ButterKnife style: the constructor
 * finds five views in source by id and stores them in the activity's fields. It also gives the two
 * buttons debouncing listeners that call onKnowClick and onTvLogoutClick. unbind undoes all of
 * this once, clearing the fields and listeners.
 */
package com.oblefen.androidclient.settings.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RoundedButton;

public class BigScreenLoginInfoActivity_ViewBinding<T extends BigScreenLoginInfoActivity>
        implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach the listener again.
     */
    private View knowButtonView;

    private View logoutButtonView;

    public BigScreenLoginInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tv_bs_login_info = Utils.findRequiredViewAsType(source, R.id.tv_bs_login_info, "field 'tv_bs_login_info'", TextView.class);
        View view;
        // The description string names the field and method in the error raised when the view is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_iknow_btn, "field 'tv_iknow_btn' and method 'onKnowClick'");
        target.tv_iknow_btn = Utils.castView(view, R.id.tv_iknow_btn, "field 'tv_iknow_btn'", RoundedButton.class);
        knowButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKnowClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout_btn, "field 'tv_logout_btn' and method 'onTvLogoutClick'");
        target.tv_logout_btn = Utils.castView(view, R.id.tv_logout_btn, "field 'tv_logout_btn'", RoundedButton.class);
        logoutButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvLogoutClick();
            }
        });
        target.tv_logout_info = Utils.findRequiredViewAsType(source, R.id.tv_logout_info, "field 'tv_logout_info'", TextView.class);
        target.tv_logout_time_out = Utils.findRequiredViewAsType(source, R.id.tv_logout_time_out, "field 'tv_logout_time_out'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_bs_login_info = null;
        target.tv_iknow_btn = null;
        target.tv_logout_btn = null;
        target.tv_logout_info = null;
        target.tv_logout_time_out = null;

        // Detaching the listeners stops later clicks from reaching an activity that has been
        // unbound.
        knowButtonView.setOnClickListener(null);
        knowButtonView = null;
        logoutButtonView.setOnClickListener(null);
        logoutButtonView = null;

        this.target = null;
    }
}
