/*
 * Connects the activity's RecyclerView field to the rv_content view when binding, and sets it back
 * to null on unbind.
 */
package com.main.disk.file.file.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileAppealListActivity_ViewBinding implements Unbinder {
  private FileAppealListActivity target;

  @UiThread
  public FileAppealListActivity_ViewBinding(FileAppealListActivity target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileAppealListActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
  }
}
