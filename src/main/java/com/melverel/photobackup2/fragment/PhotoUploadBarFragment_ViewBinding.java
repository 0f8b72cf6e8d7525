/*
 * Binds and unbinds the fragment's view fields: the constructor finds each id in the source view
 * and assigns it to the matching field of target, with ButterKnife's required-view helpers failing
 * when a view is missing or has the wrong type, and unbind clears every field.
 */
package com.melverel.photobackup2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PhotoUploadBarFragment_ViewBinding<T extends PhotoUploadBarFragment> implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  public PhotoUploadBarFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.pb_bar, "field 'mProgress'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.ivOpt = Utils.findRequiredViewAsType(source, R.id.iv_opt, "field 'ivOpt'", ImageView.class);
    target.bar = Utils.findRequiredView(source, R.id.rl_upload_bar, "field 'bar'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPhoto = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.mProgress = null;
    target.tvProgress = null;
    target.ivOpt = null;
    target.bar = null;

    this.target = null;
  }
}
