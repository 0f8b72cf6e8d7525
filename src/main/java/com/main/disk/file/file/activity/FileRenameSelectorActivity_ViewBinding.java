/*
 * Butter Knife binding that assigns the RecyclerView from the inflated layout to the activity's
 * rvContent field and clears it again on unbind.
 */
package com.main.disk.file.file.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileRenameSelectorActivity_ViewBinding implements Unbinder {
  private FileRenameSelectorActivity target;

  @UiThread
  public FileRenameSelectorActivity_ViewBinding(FileRenameSelectorActivity target, View source) {
    this.target = target;

    // Throws if the layout has no rv_content view or if that view is not a RecyclerView.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileRenameSelectorActivity target = this.target;
    // A second unbind call fails here, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
  }
}
