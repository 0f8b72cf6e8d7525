/*
 * Binds the four views that the fragment marks with BindView from the inflated layout. Utils fails
 * if a required id is missing or has the wrong type, and unbind sets the fields back to null.
 */
package com.main.common.component.shot.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.shot.views.FullDragView;
import com.oblefen.androidclient.R;

public class CameraShotFragment_ViewBinding implements Unbinder {
  private CameraShotFragment target;

  @UiThread
  public CameraShotFragment_ViewBinding(CameraShotFragment target, View source) {
    this.target = target;

    target.shotPreview = Utils.findRequiredViewAsType(source, R.id.shot_preview, "field 'shotPreview'", SurfaceView.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.preview_iv, "field 'previewImg'", ImageView.class);
    target.fullDragView = Utils.findRequiredViewAsType(source, R.id.full_drag_view, "field 'fullDragView'", FullDragView.class);
    target.toastTip = Utils.findRequiredView(source, R.id.toast_tip, "field 'toastTip'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraShotFragment target = this.target;
    // Nulling target on the first unbind makes a second call throw. After unbind the fragment's
    // bound fields are null, which is why its callbacks check shotPreview and toastTip before use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shotPreview = null;
    target.previewImg = null;
    target.fullDragView = null;
    target.toastTip = null;
  }
}
