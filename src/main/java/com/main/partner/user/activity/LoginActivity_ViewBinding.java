/*
 * Attaches a LoginActivity's views and click handlers to the view tree it is given, and detaches
 * them again on unbind. The constructor looks up each view by resource id, casts it where a typed
 * field needs it, and writes it straight into the activity's fields. Clickable views also get a
 * debouncing listener that forwards to an activity method. unbind reverses this by nulling the
 * activity fields and removing each listener it installed, and it may run only once per binding.
 */
package com.main.partner.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.PrefixedEditText;
import com.main.common.view.XButton;
import com.main.common.view.XMultiSizeEditText;
import com.main.partner.user.view.LoginWayDotView;
import com.main.partner.user.view.QuickClearAndPasswordLayout;
import com.oblefen.androidclient.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind; a null here marks the binding as
     * already released.
     */
    private LoginActivity target;

    /**
     * Must run on the UI thread with the inflated layout as source. Every lookup is required, so a
     * missing id or a wrong view type makes ButterKnife throw, and the quoted description names
     * the field or method in that message.
     */
    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.mAccountLayout = Utils.findRequiredViewAsType(source, R.id.login_account_layout, "field 'mAccountLayout'", QuickClearAndPasswordLayout.class);
        target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.login_password_layout, "field 'mPasswordLayout'", QuickClearAndPasswordLayout.class);
        target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'mAccountEt'", PrefixedEditText.class);
        target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPasswordEt'", XMultiSizeEditText.class);
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'llContent'", LinearLayout.class);
        target.layoutLoginDot = Utils.findRequiredViewAsType(source, R.id.layoutLoginDot, "field 'layoutLoginDot'", LoginWayDotView.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);

        // Each clickable view is also kept in a field of its own so unbind can detach its
        // listener; a new click binding needs a matching field and cleanup line.
        View view;
        // The system logo and the user face image, bound further down, both forward to logoClick,
        // so that method handles taps from either view.
        view = Utils.findRequiredView(source, R.id.login_logo_system, "field 'mSystemLogoIv' and method 'logoClick'");
        target.mSystemLogoIv = view;
        systemLogoView = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
        // does not run logoClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.logoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_normal_submit, "field 'mLoginSubmit' and method 'normalLogin'");
        // castView checks the found view against XButton before the field is assigned; the untyped
        // view is what gets kept for listener cleanup.
        target.mLoginSubmit = Utils.castView(view, R.id.login_normal_submit, "field 'mLoginSubmit'", XButton.class);
        loginSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.normalLogin();
            }
        });

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.login_root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.login_user_name, "field 'mUserNameTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.login_logo, "field 'mUserFaceIv' and method 'logoClick'");
        target.mUserFaceIv = Utils.castView(view, R.id.login_logo, "field 'mUserFaceIv'", ImageView.class);

        userFaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.logoClick();
            }
        });

        // The change-account link and the cancel link share changeAccountClick and pass the tapped
        // view, so the activity can tell the two apart by the argument.
        view = Utils.findRequiredView(source, R.id.tv_change_account, "field 'tvChangeAccount' and method 'changeAccountClick'");
        target.tvChangeAccount = Utils.castView(view, R.id.tv_change_account, "field 'tvChangeAccount'", TextView.class);

        changeAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeAccountClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'changeAccountClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);

        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeAccountClick(v);
            }
        });

        target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
        target.mLoginWayPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'mLoginWayPager'", ViewPager.class);

        // The register and forgot-password entries have no activity field and are bound only for
        // their click handlers, so the saved view reference is the only way unbind can reach them.
        view = Utils.findRequiredView(source, R.id.register, "method 'gotoRegister'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoRegister();
            }
        });

        view = Utils.findRequiredView(source, R.id.find_passwd, "method 'gotoFindPwd'");
        findPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoFindPwd();
            }
        });
    }

    /**
     * One reference per clicked view, all assigned in the constructor; unbind dereferences them
     * without a null check, so each must be set before it runs.
     */
    private View systemLogoView, loginSubmitView, userFaceView, changeAccountView, cancelView, registerView, findPasswordView;

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the binding is marked released before any field is touched.
        this.target = null;
        target.mAccountLayout = null;
        target.mPasswordLayout = null;
        target.mAccountEt = null;
        target.mPasswordEt = null;
        target.tvAppVersion = null;
        target.llContent = null;
        target.layoutLoginDot = null;
        target.svContent = null;
        target.mSystemLogoIv = null;
        target.mLoginSubmit = null;
        target.rootLayout = null;
        target.mUserNameTv = null;
        target.mUserFaceIv = null;
        target.tvChangeAccount = null;
        target.tvCancel = null;
        target.tv_agreement = null;
        target.mLoginWayPager = null;

        // Removing the listeners drops the anonymous classes that capture target, so the detached
        // views no longer keep the activity reachable.
        systemLogoView.setOnClickListener(null);
        systemLogoView = null;
        loginSubmitView.setOnClickListener(null);
        loginSubmitView = null;
        userFaceView.setOnClickListener(null);
        userFaceView = null;
        changeAccountView.setOnClickListener(null);
        changeAccountView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        findPasswordView.setOnClickListener(null);
        findPasswordView = null;
    }
}
