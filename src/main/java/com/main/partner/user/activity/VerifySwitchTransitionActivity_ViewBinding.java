/*
 * Binds VerifySwitchTransitionActivity's annotated fields to views under the given root, and wires
 * the switch and question buttons to its click methods through debouncing listeners. unbind clears
 * the fields and detaches both listeners.
 */
package com.main.partner.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class VerifySwitchTransitionActivity_ViewBinding implements Unbinder {
  private VerifySwitchTransitionActivity target;

  private View viewSwitchButton;

  private View viewQuestion;

  @UiThread
  public VerifySwitchTransitionActivity_ViewBinding(final VerifySwitchTransitionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.switch_button, "field 'mSwitchBtn' and method 'onSwitchBtnClick'");
    target.mSwitchBtn = Utils.castView(view, R.id.switch_button, "field 'mSwitchBtn'", Button.class);
    // The switch view is kept so that unbind can detach its listener later.
    viewSwitchButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap launches the switch
    // flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchBtnClick();
      }
    });
    target.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.mVerifyIcon = Utils.findRequiredViewAsType(source, R.id.verify_icon, "field 'mVerifyIcon'", ImageView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    target.llTrust = Utils.findRequiredViewAsType(source, R.id.ll_trust, "field 'llTrust'", LinearLayout.class);
    // The question icon has no field, only a click method, so this view is held only in
    // viewQuestion.
    view = Utils.findRequiredView(source, R.id.iv_question, "method 'onQuestionClick'");
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuestionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifySwitchTransitionActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchBtn = null;
    target.mTopLayout = null;
    target.mVerifyIcon = null;
    target.cbCheck = null;
    target.llTrust = null;

    // Removing the listeners drops the anonymous click classes, which hold the activity, so the
    // views no longer reach it.
    viewSwitchButton.setOnClickListener(null);
    viewSwitchButton = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
  }
}
