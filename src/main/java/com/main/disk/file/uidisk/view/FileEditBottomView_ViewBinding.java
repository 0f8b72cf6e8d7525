/*
 * Binds FileEditBottomView's five button fields to views found by id in the source view, and
 * clears them again on unbind.
 */
package com.main.disk.file.uidisk.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileEditBottomView_ViewBinding implements Unbinder {
  private FileEditBottomView target;

  @UiThread
  public FileEditBottomView_ViewBinding(FileEditBottomView target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view that is not a FrameLayout throws, naming the
    // field in the message.
    target.bottomOptRadar = Utils.findRequiredViewAsType(source, R.id.bottom_opt_radar, "field 'bottomOptRadar'", FrameLayout.class);
    target.bottomOptShare = Utils.findRequiredViewAsType(source, R.id.bottom_opt_share, "field 'bottomOptShare'", FrameLayout.class);
    target.bottomOptDownload = Utils.findRequiredViewAsType(source, R.id.bottom_opt_download, "field 'bottomOptDownload'", FrameLayout.class);
    target.bottomOptDelete = Utils.findRequiredViewAsType(source, R.id.bottom_opt_delete, "field 'bottomOptDelete'", FrameLayout.class);
    target.bottomOptMore = Utils.findRequiredViewAsType(source, R.id.bottom_opt_more, "field 'bottomOptMore'", FrameLayout.class);
  }

  /**
   * Subclasses that override unbind must call this one so the button fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    FileEditBottomView target = this.target;
    // A second unbind throws because the first one nulls target, and this binding cannot then be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomOptRadar = null;
    target.bottomOptShare = null;
    target.bottomOptDownload = null;
    target.bottomOptDelete = null;
    target.bottomOptMore = null;
  }
}
