/*
 * Binds the activity's RecyclerView and confirm button by id; findRequiredViewAsType fails if
 * either view is missing or has the wrong type.
 */
package com.main.disk.file.file.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class RenameCombineEditActivity_ViewBinding implements Unbinder {
  private RenameCombineEditActivity target;

  @UiThread
  public RenameCombineEditActivity_ViewBinding(RenameCombineEditActivity target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", RoundedButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameCombineEditActivity target = this.target;
    // Clears the target first and then the two fields, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.btnConfirm = null;
  }
}
