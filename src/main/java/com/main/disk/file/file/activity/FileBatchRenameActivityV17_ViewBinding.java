/*
 * Binds the list, confirm button and scroll-back layout of the batch rename activity to views from
 * its layout. findRequiredViewAsType fails if a required view is missing. unbind clears the fields
 * and can run only once.
 */
package com.main.disk.file.file.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class FileBatchRenameActivityV17_ViewBinding implements Unbinder {
  private FileBatchRenameActivityV17 target;

  @UiThread
  public FileBatchRenameActivityV17_ViewBinding(FileBatchRenameActivityV17 target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", RoundedButton.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.mAutoScrollBackLayout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileBatchRenameActivityV17 target = this.target;
    // A second unbind call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.btnConfirm = null;
    target.autoScrollBackLayout = null;
  }
}
