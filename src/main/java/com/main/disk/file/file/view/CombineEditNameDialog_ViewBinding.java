/*
 * Binds the title, name field, delete icon and both buttons of the rename dialog, and routes
 * clicks on the two buttons to its onViewClicked. The button views are also kept in fields of
 * their own, so unbind can detach the listeners after the target's fields are cleared.
 */
package com.main.disk.file.file.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CombineEditNameDialog_ViewBinding implements Unbinder {
  private CombineEditNameDialog target;

  /**
   * Kept so unbind can remove the click listener even after target.btnDisagree is set to null.
   */
  private View disagreeView;

  private View agreeView;

  @UiThread
  public CombineEditNameDialog_ViewBinding(CombineEditNameDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    View view;
    // The message names both the field and the method because this one lookup serves the field and
    // the click binding.
    view = Utils.findRequiredView(source, R.id.btn_diagree, "field 'btnDisagree' and method 'onViewClicked'");
    target.btnDisagree = Utils.castView(view, R.id.btn_diagree, "field 'btnDisagree'", TextView.class);
    disagreeView = view;
    // DebouncingOnClickListener is ButterKnife's listener that ignores further clicks until a
    // posted runnable re-enables clicking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", TextView.class);
    agreeView = view;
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
    CombineEditNameDialog target = this.target;
    // A repeat call throws, so unbind runs once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.editName = null;
    target.ivDelete = null;
    target.btnDisagree = null;
    target.btnAgree = null;

    // Listeners are removed so the button views no longer call into the old target.
    disagreeView.setOnClickListener(null);
    disagreeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
