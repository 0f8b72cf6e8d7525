/*
 * Fills MyTvFragment's four annotated view fields by id from the inflated source view, with each
 * lookup required to succeed. unbind sets them back to null and drops the target, so a second
 * unbind throws IllegalStateException.
 */
package com.oblefen.androidclient.settings.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.partner.settings.view.LoginCodeEnterView;
import com.oblefen.androidclient.view.RoundedButton;

public class MyTvFragment_ViewBinding<T extends MyTvFragment> implements Unbinder {
  protected T target;

  public MyTvFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field names go into the error raised when an id is missing from the layout.
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.my_tv_login_edit, "field 'mCodeEditText'", LoginCodeEnterView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.my_tv_label, "field 'mTextView'", TextView.class);
    target.myBindBtn = Utils.findRequiredViewAsType(source, R.id.my_tv_bind_btn, "field 'myBindBtn'", RoundedButton.class);
    target.privacy_content_layout = Utils.findRequiredView(source, R.id.privacy_content_layout, "field 'privacy_content_layout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCodeEditText = null;
    target.mTextView = null;
    target.myBindBtn = null;
    target.privacy_content_layout = null;

    this.target = null;
  }
}
