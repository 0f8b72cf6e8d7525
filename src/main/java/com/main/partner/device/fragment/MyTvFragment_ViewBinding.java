/*
 * Butter Knife binder that finds MyTvFragment's four views in the source view and assigns them to
 * its fields, then sets them back to null on unbind. Each required lookup fails with a message
 * that names the field when the id is missing or, for the typed lookups, when the view has a
 * different class.
 */
package com.main.partner.device.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.main.disk.file.file.view.FileShareCodeEnterView;
import com.oblefen.androidclient.R;

public class MyTvFragment_ViewBinding implements Unbinder {
  private MyTvFragment target;

  @UiThread
  public MyTvFragment_ViewBinding(MyTvFragment target, View source) {
    this.target = target;

    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.my_tv_login_edit, "field 'mCodeEditText'", FileShareCodeEnterView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.my_tv_label, "field 'mTextView'", TextView.class);
    target.myBindBtn = Utils.findRequiredViewAsType(source, R.id.my_tv_bind_btn, "field 'myBindBtn'", RoundedButton.class);
    target.mPrivacyContentLayout = Utils.findRequiredView(source, R.id.privacy_content_layout, "field 'mPrivacyContentLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTvFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeEditText = null;
    target.mTextView = null;
    target.myBindBtn = null;
    target.mPrivacyContentLayout = null;
  }
}
