/*
 * Binds PrivacySettingActivity's ten view fields from a root view and wires five of them to
 * onViewClicked. Views that need both a field and a click listener are fetched with
 * findRequiredView, cast with castView, and kept in a private field so unbind can detach the
 * listener later. unbind nulls the target's fields, then clears each stored listener, and throws
 * if it is called a second time.
 */
package com.main.world.job.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.setting.CustomSwitchSettingView;
import com.oblefen.androidclient.R;

public class PrivacySettingActivity_ViewBinding implements Unbinder {
  private PrivacySettingActivity target;

  /**
   * Each clickable view is held here only so unbind can remove its listener after the target's
   * fields are gone.
   */
  private View viewAllowCompanySee;

  private View viewSetQuestion;

  private View viewSetPassword;

  private View viewSetHomeResume;

  private View viewCompanyBlacklist;

  public PrivacySettingActivity_ViewBinding(final PrivacySettingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'toolbarClose'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView and castView are split here because the same view serves both the field and
    // the click method named in the message.
    view = Utils.findRequiredView(source, R.id.allow_company_see, "field 'allowCompanySee' and method 'onViewClicked'");
    target.allowCompanySee = Utils.castView(view, R.id.allow_company_see, "field 'allowCompanySee'", CustomSwitchSettingView.class);
    viewAllowCompanySee = view;
    // DebouncingOnClickListener forwards the click to onViewClicked with the clicked view, and
    // that view's id picks the action there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // hidePhone gets a field but no click listener; its changes arrive through the listener set in
    // the activity's onCreate.
    target.hidePhone = Utils.findRequiredViewAsType(source, R.id.hide_phone, "field 'hidePhone'", CustomSwitchSettingView.class);
    view = Utils.findRequiredView(source, R.id.set_question, "field 'setQuestion' and method 'onViewClicked'");
    target.setQuestion = Utils.castView(view, R.id.set_question, "field 'setQuestion'", TextView.class);
    viewSetQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_password, "field 'setPassword' and method 'onViewClicked'");
    target.setPassword = Utils.castView(view, R.id.set_password, "field 'setPassword'", TextView.class);
    viewSetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The homeResume label has no listener; the surrounding setHomeResume row bound next is the
    // click target.
    target.homeResume = Utils.findRequiredViewAsType(source, R.id.home_resume, "field 'homeResume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_home_resume, "field 'setHomeResume' and method 'onViewClicked'");
    target.setHomeResume = Utils.castView(view, R.id.set_home_resume, "field 'setHomeResume'", LinearLayout.class);
    viewSetHomeResume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_blacklist, "field 'companyBlacklist' and method 'onViewClicked'");
    target.companyBlacklist = Utils.castView(view, R.id.company_blacklist, "field 'companyBlacklist'", TextView.class);
    viewCompanyBlacklist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacySettingActivity target = this.target;
    // A second call finds target already null and throws, so bindings are cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Listeners are removed through the stored views, because the target's fields were nulled
    // above.
    viewAllowCompanySee.setOnClickListener(null);
    viewAllowCompanySee = null;
    viewSetQuestion.setOnClickListener(null);
    viewSetQuestion = null;
    viewSetPassword.setOnClickListener(null);
    viewSetPassword = null;
    viewSetHomeResume.setOnClickListener(null);
    viewSetHomeResume = null;
    viewCompanyBlacklist.setOnClickListener(null);
    viewCompanyBlacklist = null;
  }
}
