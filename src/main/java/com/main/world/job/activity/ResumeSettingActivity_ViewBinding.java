/*
 * ButterKnife binding for ResumeSettingActivity. The constructor looks up each annotated view in
 * source, assigns it to the activity's field, and gives each of the six clickable views a listener
 * that forwards to onViewClicked. unbind reverses this by nulling the fields and detaching those
 * listeners. Every lookup is required, so the layout must already contain all these ids when the
 * binding is built.
 */
package com.main.world.job.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.setting.CustomSwitchSettingView;
import com.oblefen.androidclient.R;

public class ResumeSettingActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private ResumeSettingActivity target;

    /**
     * Keeps the six clickable views so that unbind can detach their listeners even after the
     * activity's fields are cleared.
     */
    private View allowCompanySeeView;
    private View setQuestionView;
    private View setPasswordView;
    private View setHomeResumeView;
    private View companyBlacklistView;
    private View setDefaultResumeView;

    @UiThread
    public ResumeSettingActivity_ViewBinding(final ResumeSettingActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception naming the quoted field if the id is missing from source or the
        // view has another type.
        target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'toolbarClose'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Clickable views are looked up and cast in two steps, so the raw View can be kept for its
        // listener.
        view = Utils.findRequiredView(source, R.id.allow_company_see, "field 'allowCompanySee' and method 'onViewClicked'");
        target.allowCompanySee = Utils.castView(view, R.id.allow_company_see, "field 'allowCompanySee'", CustomSwitchSettingView.class);
        allowCompanySeeView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // released, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // hidePhone has no click binding; its changes come only through the checked listener set
        // in onCreate.
        target.hidePhone = Utils.findRequiredViewAsType(source, R.id.hide_phone, "field 'hidePhone'", CustomSwitchSettingView.class);
        view = Utils.findRequiredView(source, R.id.set_question, "field 'setQuestion' and method 'onViewClicked'");
        target.setQuestion = Utils.castView(view, R.id.set_question, "field 'setQuestion'", TextView.class);
        setQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_password, "field 'setPassword' and method 'onViewClicked'");
        target.setPassword = Utils.castView(view, R.id.set_password, "field 'setPassword'", TextView.class);
        setPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.homeResume = Utils.findRequiredViewAsType(source, R.id.home_resume, "field 'homeResume'", TextView.class);
        view = Utils.findRequiredView(source, R.id.set_home_resume, "field 'setHomeResume' and method 'onViewClicked'");
        target.setHomeResume = Utils.castView(view, R.id.set_home_resume, "field 'setHomeResume'", LinearLayout.class);
        setHomeResumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.company_blacklist, "field 'companyBlacklist' and method 'onViewClicked'");
        target.companyBlacklist = Utils.castView(view, R.id.company_blacklist, "field 'companyBlacklist'", TextView.class);
        companyBlacklistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.defaultResume = Utils.findRequiredViewAsType(source, R.id.default_resume, "field 'defaultResume'", TextView.class);
        view = Utils.findRequiredView(source, R.id.set_default_resume, "field 'setDefaultResume' and method 'onViewClicked'");
        target.setDefaultResume = Utils.castView(view, R.id.set_default_resume, "field 'setDefaultResume'", LinearLayout.class);
        setDefaultResumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResumeSettingActivity target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the other work makes any later call hit the check above.
        this.target = null;

        target.toolbarClose = null;
        target.toolbarTitle = null;
        target.toolbar = null;
        target.allowCompanySee = null;
        target.hidePhone = null;
        target.setQuestion = null;
        target.setPassword = null;
        target.homeResume = null;
        target.setHomeResume = null;
        target.companyBlacklist = null;
        target.defaultResume = null;
        target.setDefaultResume = null;

        // Detaching the listeners stops these views from calling onViewClicked on an activity that
        // has been unbound.
        allowCompanySeeView.setOnClickListener(null);
        allowCompanySeeView = null;
        setQuestionView.setOnClickListener(null);
        setQuestionView = null;
        setPasswordView.setOnClickListener(null);
        setPasswordView = null;
        setHomeResumeView.setOnClickListener(null);
        setHomeResumeView = null;
        companyBlacklistView.setOnClickListener(null);
        companyBlacklistView = null;
        setDefaultResumeView.setOnClickListener(null);
        setDefaultResumeView = null;
    }
}
