/*
 * Binds the five views of the upload bar fragment from its inflated layout and clears them again.
 * The constructor fills the fragment's package-private fields. Unbind nulls those fields and the
 * target, so calling it twice throws.
 */
package com.oblefen.androidclient.transfer.fragmnet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.FileCircleProgressView;

public class FileUploadBarFragment_ViewBinding<T extends FileUploadBarFragment> implements Unbinder {
  protected T target;

  /**
   * Each view is found by id in source and cast to its type. The quoted field name appears in the
   * error raised when a required id is absent from the layout.
   */
  public FileUploadBarFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.fileIconIv = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
    target.infoTv = Utils.findRequiredViewAsType(source, R.id.info, "field 'infoTv'", TextView.class);
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'circleProgressView'", FileCircleProgressView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fileIconIv = null;
    target.nameTv = null;
    target.infoTv = null;
    target.circleProgressView = null;
    target.tvError = null;

    this.target = null;
  }
}
