/*
 * Connects the content text, icon image and root layout of one floating tab row to a
 * RemindModuleTabAdapter.VH, and fails when any of them is missing. The root is taken as a plain
 * View with no type check. unbind clears all three.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class RemindModuleTabAdapter$VH_ViewBinding implements Unbinder {
  private RemindModuleTabAdapter.VH target;

  @UiThread
  public RemindModuleTabAdapter$VH_ViewBinding(RemindModuleTabAdapter.VH target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivCon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivCon'", ImageView.class);
    target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindModuleTabAdapter.VH target = this.target;
    // Because target is nulled first, a second call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.ivCon = null;
    target.rootLayout = null;
  }
}
