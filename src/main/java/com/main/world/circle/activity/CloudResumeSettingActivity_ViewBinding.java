/*
 * ButterKnife binding for CloudResumeSettingActivity. The constructor looks up the four setting
 * rows and the four check-mark images in the source view and stores them in the activity's fields.
 * It also routes clicks on the rows to the activity's onClick. unbind reverses all of this by
 * clearing the fields and detaching the listeners, and it may run only once.
 */
package com.main.world.circle.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CloudResumeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to reject a second call.
   */
  private CloudResumeSettingActivity target;

  /**
   * Own references to the clickable rows, so that unbind can still remove their listeners after
   * the activity's fields are cleared.
   */
  private View privateSettingView;

  private View publicSettingView;

  private View questionSettingView;

  private View passwordSettingView;

  @UiThread
  public CloudResumeSettingActivity_ViewBinding(final CloudResumeSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.resume_setting_private, "field 'mPrivateSettingView' and method 'onClick'");
    target.mPrivateSettingView = view;
    privateSettingView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its posted
    // re-enable, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_setting_public, "field 'mPublicSettingView' and method 'onClick'");
    target.mPublicSettingView = view;
    publicSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_setting_question, "field 'mQuestionSettingView' and method 'onClick'");
    target.mQuestionSettingView = view;
    questionSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.resume_setting_password, "field 'mPasswordSettingView' and method 'onClick'");
    target.mPasswordSettingView = view;
    passwordSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType also checks that the view is an ImageView and throws if it is not.
    target.mPrivateCbk = Utils.findRequiredViewAsType(source, R.id.ckb_private, "field 'mPrivateCbk'", ImageView.class);
    target.mPublicCbk = Utils.findRequiredViewAsType(source, R.id.ckb_public, "field 'mPublicCbk'", ImageView.class);
    target.mQuestionCbk = Utils.findRequiredViewAsType(source, R.id.ckb_question, "field 'mQuestionCbk'", ImageView.class);
    target.mPasswordCbk = Utils.findRequiredViewAsType(source, R.id.ckb_password, "field 'mPasswordCbk'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudResumeSettingActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivateSettingView = null;
    target.mPublicSettingView = null;
    target.mQuestionSettingView = null;
    target.mPasswordSettingView = null;
    target.mPrivateCbk = null;
    target.mPublicCbk = null;
    target.mQuestionCbk = null;
    target.mPasswordCbk = null;

    // Removing the listeners drops their references to the activity.
    privateSettingView.setOnClickListener(null);
    privateSettingView = null;
    publicSettingView.setOnClickListener(null);
    publicSettingView = null;
    questionSettingView.setOnClickListener(null);
    questionSettingView = null;
    passwordSettingView.setOnClickListener(null);
    passwordSettingView = null;
  }
}
